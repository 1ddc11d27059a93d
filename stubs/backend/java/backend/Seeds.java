// Part of the stand-in back end (Backend.java): the seed's pictures and sounds.
package backend;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/**
 * Makes the seed data's media files ("seed/..." keys) in the data folder when they are missing:
 * a plain picture for each cover/avatar/icon/map, and for each voice a tone of its length.
 */
final class Seeds {

    private Seeds() {
    }

    private static final String[] COLLECTIONS = {"users", "persons", "scenics", "voices", "cloudguides", "cards",
            "lives", "notices", "beacons"};
    private static final String[] PICTURES = {"cover", "avatar", "icon", "map_image", "map_image_road"};

    static void makeMedia(Store st) throws IOException {
        for (String c : COLLECTIONS) {
            for (JsonObject o : st.all(c)) {
                walk(st, o);
            }
        }
    }

    private static void walk(Store st, JsonObject o) throws IOException {
        for (String k : PICTURES) {
            String key = Store.s(o, k);
            if (key != null && key.startsWith("seed/") && !new File(st.files, key).exists()) {
                write(new File(st.files, key), picture(key));
            }
        }
        String audio = Store.s(o, "audio");
        if (audio != null && audio.startsWith("seed/") && !new File(st.files, audio).exists()) {
            write(new File(st.files, audio), tone(Math.max(1, Store.i(o, "length")), audio.hashCode()));
        }
        for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonArray()) {
                for (com.google.gson.JsonElement item : e.getValue().getAsJsonArray()) {
                    if (item.isJsonObject()) {
                        walk(st, item.getAsJsonObject());
                    }
                }
            }
        }
    }

    private static void write(File f, byte[] bytes) throws IOException {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), bytes);
    }

    private static byte[] picture(String key) throws IOException {
        BufferedImage img = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Color base = new Color(0x3060A0 ^ (key.hashCode() & 0x7F7F7F));
        g.setColor(base);
        g.fillRect(0, 0, 320, 200);
        g.setColor(base.brighter());
        g.fillOval(110, 50, 100, 100);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, key.endsWith(".jpg") ? "jpg" : "png", out);
        return out.toByteArray();
    }

    /** 8 kHz, 8-bit mono WAV: a soft tone of the given length. */
    private static byte[] tone(int seconds, int seed) {
        int rate = 8000, n = rate * seconds;
        double freq = 220 + Math.abs(seed % 220);
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate)
                .putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes()).putInt(n);
        for (int i = 0; i < n; i++) {
            b.put((byte) (128 + 40 * Math.sin(2 * Math.PI * freq * i / rate)));
        }
        return b.array();
    }
}
