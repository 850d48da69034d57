// Stand-in for vivo's ad SDK, which no registry we reach serves: the back link a splash ad offers.
package com.vivo.mobilead.model;

public class BackUrlInfo {

    public BackUrlInfo(String backUrl, String btnName) {
    }
}
