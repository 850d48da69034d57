// Stand-in for vivo's ad SDK, which no registry we reach serves: the old splash parameters (only declared by the app).
package com.vivo.mobilead.splash;

public class SplashAdParams {
}
