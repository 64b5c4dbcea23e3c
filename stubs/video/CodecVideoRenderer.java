// Stand-in for the media engine's codec video renderer: platform decoder, frame listener.
package video;

import android.content.Context;
import android.os.Handler;

import codec.CodecInfo;
import codec.CodecSelector;

import exo.Renderer;
import exo.RendererEventListener;
import exo.ReuseEvaluation;

import java.util.Objects;

import media.TrackFormat;

public class CodecVideoRenderer extends Renderer {
    public final CodecSelector codecSelector;
    public CodecInfo codec;
    public TrackFormat format;
    public FrameMetadataListener frameMetadataListener;

    /**
     * Only codecSelector is kept; context, the fallback flag, handler and listener are ignored, so
     * this stub never falls back or reports events.
     */
    public CodecVideoRenderer(Context context, CodecSelector codecSelector, boolean enableDecoderFallback,
            Handler eventHandler, RendererEventListener eventListener) {
        this.codecSelector = codecSelector;
    }

    @Override
    public int getTrackType() {
        return 2;
    }

    @Override
    public String decoderFor(TrackFormat format) {
        return codecSelector.firstDecoder(format.m);
    }

    /** Same mime type: kept without reconfiguration (3); another: a new decoder (0, mime changed 8). */
    public ReuseEvaluation evaluateDecoderReuse(CodecInfo codecInfo, TrackFormat oldFormat, TrackFormat newFormat) {
        boolean sameMime = Objects.equals(oldFormat.m, newFormat.m);
        return new ReuseEvaluation(codecInfo.name, oldFormat, newFormat, sameMime ? 3 : 0, sameMime ? 0 : 8);
    }

    @Override
    public void handleMessage(int type, Object payload) {
        if (type == 7) frameMetadataListener = (FrameMetadataListener) payload;
    }
}
