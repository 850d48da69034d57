// Stand-in for vivo's ad SDK, which no registry we reach serves: a location handed to the SDK.
package com.vivo.mobilead.model;

public class VLocation {

    public VLocation(double longitude, double latitude) {
    }
}
