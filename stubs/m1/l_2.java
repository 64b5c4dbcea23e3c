// Stand-in for the media engine's extractors: reads an HLS playlist. A master playlist gives one
// video, audio and text group; a media playlist gives none; anything else is an error.
package m1;

import O0.TrackGroup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import media.ColorInfo;
import media.TrackFormat;

public final class l_2 {
    private static final Pattern ATTRIBUTE = Pattern.compile("([A-Z0-9-]+)=(\"[^\"]*\"|[^,]*)");

    /**
     * Parses HLS playlist text itself, unlike the engine's extractors, which read media containers
     * and leave playlists to its HLS parser.
     */
    public List<TrackGroup> a(String playlist) throws IOException {
        if (!playlist.startsWith("#EXTM3U")) throw new IOException("Unrecognized content");
        TrackGroup video = new TrackGroup(2);
        TrackGroup audio = new TrackGroup(1);
        TrackGroup text = new TrackGroup(3);
        Map<String, String> audioCodecs = new HashMap<>();
        List<Map<String, String>> renditions = new ArrayList<>();
        boolean mediaPlaylist = false;
        for (String line : playlist.split("\\R")) {
            if (line.startsWith("#EXTINF") || line.startsWith("#EXT-X-TARGETDURATION")) mediaPlaylist = true;
            if (line.startsWith("#EXT-X-MEDIA:")) renditions.add(attributes(line));
            if (!line.startsWith("#EXT-X-STREAM-INF:")) continue;
            Map<String, String> attributes = attributes(line);
            TrackFormat format = new TrackFormat();
            format.a = String.valueOf(video.formats.size());
            for (String codec : attributes.getOrDefault("CODECS", "").split(",")) {
                String mime = mimeOf(codec.trim());
                if (mime != null && mime.startsWith("video/")) {
                    format.j = codec.trim();
                    format.m = mime;
                } else if (mime != null && attributes.containsKey("AUDIO")) {
                    audioCodecs.put(attributes.get("AUDIO"), codec.trim());
                }
            }
            String[] size = attributes.getOrDefault("RESOLUTION", "").split("x");
            if (size.length == 2) {
                format.s = Integer.parseInt(size[0]);
                format.t = Integer.parseInt(size[1]);
            }
            if (attributes.containsKey("FRAME-RATE")) format.u = Float.parseFloat(attributes.get("FRAME-RATE"));
            String range = attributes.get("VIDEO-RANGE");
            if ("PQ".equals(range) || "HLG".equals(range)) {
                format.z = new ColorInfo();
                format.z.c = "PQ".equals(range) ? 6 : 7;
            }
            video.formats.add(format);
        }
        for (Map<String, String> rendition : renditions) {
            TrackFormat format = new TrackFormat();
            format.a = rendition.get("GROUP-ID") + ":" + rendition.get("NAME");
            format.b = rendition.get("NAME");
            format.d = rendition.get("LANGUAGE");
            if ("AUDIO".equals(rendition.get("TYPE"))) {
                format.j = audioCodecs.get(rendition.get("GROUP-ID"));
                format.m = format.j == null ? null : mimeOf(format.j);
                String channels = rendition.get("CHANNELS");
                if (channels != null) format.A = Integer.parseInt(channels.split("/")[0]);
                audio.formats.add(format);
            } else if ("SUBTITLES".equals(rendition.get("TYPE"))) {
                format.m = "text/vtt";
                text.formats.add(format);
            }
        }
        if (video.formats.isEmpty() && !mediaPlaylist) throw new IOException("Playlist without media");
        List<TrackGroup> groups = new ArrayList<>();
        for (TrackGroup group : new TrackGroup[] {video, audio, text}) {
            if (!group.formats.isEmpty()) groups.add(group);
        }
        return groups;
    }

    /** Duration in ms of a finished media playlist, else unset. */
    public long b(String playlist) {
        if (!playlist.contains("#EXT-X-ENDLIST")) return -9223372036854775807L;
        double seconds = 0;
        for (String line : playlist.split("\\R")) {
            if (line.startsWith("#EXTINF:")) seconds += Double.parseDouble(line.substring(8).split(",")[0]);
        }
        return Math.round(seconds * 1000);
    }

    private static Map<String, String> attributes(String line) {
        Map<String, String> attributes = new HashMap<>();
        Matcher matcher = ATTRIBUTE.matcher(line.substring(line.indexOf(':') + 1));
        while (matcher.find()) attributes.put(matcher.group(1), matcher.group(2).replace("\"", ""));
        return attributes;
    }

    /**
     * Knows only this short list of prefixes and ignores what follows the first dot, unlike the
     * engine's mime lookup, which covers more codecs and reads the mp4a suffix to tell audio types
     * apart.
     */
    private static String mimeOf(String codec) {
        String prefix = codec.split("\\.")[0];
        switch (prefix) {
            case "avc1": case "avc3": return "video/avc";
            case "hvc1": case "hev1": return "video/hevc";
            case "av01": return "video/av01";
            case "vp09": return "video/x-vnd.on2.vp9";
            case "mp4a": return "audio/mp4a-latm";
            case "ac-3": return "audio/ac3";
            case "ec-3": return "audio/eac3";
            case "opus": return "audio/opus";
            case "fLaC": return "audio/flac";
            default: return null;
        }
    }
}
