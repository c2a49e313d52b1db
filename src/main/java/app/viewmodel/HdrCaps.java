/*
 * Immutable pair of two HDR capability flags with value semantics: instances with equal flags
 * compare equal and hash alike.
 */
package app.viewmodel;

public final class HdrCaps {
    public final boolean hasDolbyVision;
    public final boolean hasHdr10Plus;

    public HdrCaps(boolean hasDolbyVision, boolean hasHdr10Plus) {
        this.hasDolbyVision = hasDolbyVision;
        this.hasHdr10Plus = hasHdr10Plus;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HdrCaps)) {
            return false;
        }
        HdrCaps other = (HdrCaps) obj;
        if (this.hasDolbyVision != other.hasDolbyVision) {
            return false;
        }
        return this.hasHdr10Plus == other.hasHdr10Plus;
    }

    @Override
    public final int hashCode() {
        int result = Boolean.hashCode(this.hasDolbyVision);
        // Computes 31 * hash(dolby) + hash(hdr10plus). For example, (true, false) gives 1231 * 31
        // + 1237 = 39398.
        return Boolean.hashCode(this.hasHdr10Plus) + (result * 31);
    }

    @Override
    public final String toString() {
        return "HdrCaps(hasDolbyVision=" + this.hasDolbyVision + ", hasHdr10Plus=" + this.hasHdr10Plus + ")";
    }
}
