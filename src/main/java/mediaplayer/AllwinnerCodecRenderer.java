/*
 * Video codec renderer that replaces the superclass's reuse decision, but only for decoders whose
 * name contains allwinner in any letter case.
 */
package mediaplayer;

import android.content.Context;
import android.os.Handler;

import codec.CodecInfo;
import codec.CodecSelector;

import exo.RendererEventListener;
import exo.ReuseEvaluation;

import java.util.Locale;

import media.TrackFormat;

import video.CodecVideoRenderer;

/**
 * Codec renderer with its own reuse evaluation for decoders whose name contains "allwinner".
 */
public final class AllwinnerCodecRenderer extends CodecVideoRenderer {
	public AllwinnerCodecRenderer(Context context, CodecSelector mediaCodecSelector, boolean enableDecoderFallback, Handler eventHandler, RendererEventListener eventListener) {
		super(context, mediaCodecSelector, enableDecoderFallback, eventHandler, eventListener);
	}

	@Override
	public final ReuseEvaluation evaluateDecoderReuse(CodecInfo codecInfo, TrackFormat oldFormat, TrackFormat newFormat) {
		// Lowercasing with Locale.ROOT keeps the match independent of the device locale. Every
		// other decoder gets the superclass evaluation unchanged.
		if (!codecInfo.name.toLowerCase(Locale.ROOT).contains("allwinner"))
			return super.evaluateDecoderReuse(codecInfo, oldFormat, newFormat);
		else
			return new ReuseEvaluation(codecInfo.name, oldFormat, newFormat, 0, 4);
	}
}
