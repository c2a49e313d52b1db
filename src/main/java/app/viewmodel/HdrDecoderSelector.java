/*
 * Builds the decoder list for a MIME type by filtering the platform lookup against the owner's
 * current video codec string and two flags fixed at construction. If the filter is off or the
 * content is not HDR, decoders named for HDR10+ or Dolby Vision are dropped and the rest is
 * returned unsorted. HDR content keeps them, can drop those that PlayerViewModel.isHdr10Plus
 * flags, and sorts the result. Every filter step falls back to the unfiltered lookup rather than
 * return nothing.
 */
package app.viewmodel;

import android.util.Log;

import codec.DecoderInfo;
import codec.DecoderLookup;
import codec.DecoderQueryException;
import codec.DecoderSelector;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class HdrDecoderSelector implements DecoderSelector {
    public final PlayerViewModel owner;
    public final boolean hdrFilterEnabled;
    public final boolean excludeUnsupported;

    public HdrDecoderSelector(PlayerViewModel playerViewModel, boolean filterEnabled, boolean filterUnsupported) {
        this.owner = playerViewModel;
        this.hdrFilterEnabled = filterEnabled;
        this.excludeUnsupported = filterUnsupported;
    }

    @Override
    public final List getDecoderInfos(String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder) throws DecoderQueryException {
        List list;
        List decoderInfos = DecoderLookup.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder);
        PlayerViewModel owner = this.owner;
        // The match ignores case. For example, a codec string such as "hevc-DV" counts as HDR
        // through "dv".
        boolean hdrContent = StringsKt.contains(owner.getVideoCodec(), "hdr", true) || StringsKt.contains(owner.getVideoCodec(), "dv", true) || StringsKt.contains(owner.getVideoCodec(), "dolby", true) || StringsKt.contains(owner.getVideoCodec(), "vision", true);
        if (!this.hdrFilterEnabled || !hdrContent) {
            List arrayList = new ArrayList();
            for (Object obj : decoderInfos) {
                String name = ((DecoderInfo) obj).name;
                String lowerCase = name.toLowerCase(Locale.ROOT);
                // Names are lowercased with Locale.ROOT, so the match does not depend on the
                // device locale. A name containing ".dv." is dropped, while a plain HEVC decoder
                // is kept.
                if (!StringsKt.contains(lowerCase, "hdr10plus", false) && !StringsKt.contains(lowerCase, ".dv.", false) && !StringsKt.contains(lowerCase, "dolby", false)) {
                    arrayList.add(obj);
                }
            }
            // If every decoder matched, the original list is returned so playback still has a
            // decoder to use.
            if (!arrayList.isEmpty()) {
                decoderInfos = arrayList;
            }
            return decoderInfos;
        } else if (this.excludeUnsupported) {
            List filtered = new ArrayList();
            list = filtered;
            for (Object obj : decoderInfos) {
                String name = ((DecoderInfo) obj).name;
                if (!PlayerViewModel.isHdr10Plus(name)) {
                    filtered.add(obj);
                }
            }
            // keep the full list when every decoder was excluded
            if (filtered.isEmpty()) {
                list = decoderInfos;
            }
        } else {
            list = decoderInfos;

        }

        SortComparator baseComparator = new SortComparator(0, owner);
        // Only the two HDR branches reach this sort, because the non-HDR branch has already
        // returned.
        List sorted = CollectionsKt.sortedWith(list, new SortComparator(baseComparator, owner));
        // Both filters above fall back to the full list, so this point is reached only when the
        // lookup itself was empty, and that list is returned.
        if (sorted.isEmpty()) {
            Log.w("V-NXT_DEC", "Kein Decoder nach Filterung \u00fcbrig! Nutze Fallback-Liste.");
            return decoderInfos;
        }
        return sorted;
    }


}
