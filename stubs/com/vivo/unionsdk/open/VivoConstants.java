// Stand-in for vivo's union (account) SDK, which no registry we reach serves: the pages jumpTo opens.
package com.vivo.unionsdk.open;

public class VivoConstants {

    public enum JumpType {
        FORUM
    }
}
