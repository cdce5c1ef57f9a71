/*
 * Builds a kind-102 packet whose shifted time stamp doubles as an image id, and renders frames for
 * it. The constructor adds 500 to the time stamp, and payload passes that value to
 * ImageStore.load. The static writeFrame draws either a shared sprite frame or a region of a
 * stored image. encode picks one of two EncodingValues.
 */
package app.codec4;

public final class Packet extends PacketBase {

    public Packet(short channel_id, short time_stamp, short sample_rate, String file_path, byte color) {
        this.channelId = channel_id;
        // Stored 500 higher, so a time_stamp of 20 becomes 520, which payload then loads as the
        // image id.
        this.timeStamp = (short) (time_stamp + 500);
        this.sampleRate = sample_rate;
        this.kind = 102;
        this.filePath = file_path;
        this.displayPath = file_path;
        this.color = color;
    }

    public final ImageEntry payload() {
        return app.codec4.ImageStore.load(timeStamp,
                app.codec4.ImageStore.source,
                (short) 8000);
    }

    public static void writeFrame(GraphicsContext graphics,
                                  short imageId, int frame, int x, int y, int pan, int volume) {
        // frames from 100 on are drawn from the shared animated sprite
        if (frame >= 100) {
            // Yields 0 for six ticks, then 1 for six, giving a two-step flicker.
            int code = app.codec4.GameClock.ticks / 6 % 2;
            int offsetX = volume == 2 ? 4 : -4;
            // Each frame from 100 up owns two sprite cells, so frame 101 draws cell 2 or 3.
            Effects.sprite.drawFrame((frame - 100 << 1) + code, x + offsetX, y + Effects.screenOffsetY - 57 - pan, volume, 33, graphics);
            return;
        }
        ImageEntry entry;
        if ((entry = app.codec4.ImageStore.load(imageId, app.codec4.ImageStore.source, (short) 8000)) != null && entry.image != null) {
            int code;
            // The image sits 11 pixels right when volume is 2, otherwise 11 left.
            code = volume == 2 ? 11 : -11;
            if (frame == 0)
                graphics.drawRegion(entry.image, 0, 0, entry.width, entry.height + pan, volume, x, y + Effects.screenOffsetY, 33);
            if (frame == 1)
                graphics.drawRegion(entry.image, 0, 0, entry.width, entry.height, volume, x + code, y + Effects.screenOffsetY - 15 - pan, 33);
            if (frame == 2) {
                // alternates between the upper and lower half of the image
                int halfIndex = app.codec4.GameClock.ticks / 6 % 2;
                // With halfIndex 1 the source region starts at height/2, the lower half.
                graphics.drawRegion(entry.image, 0, entry.height / 2 * halfIndex, entry.width, entry.height / 2, volume, x + code, y + Effects.screenOffsetY - 23 - pan, 33);
            }
            if (frame == 3) graphics.drawRegion(entry.image, 0, 0, entry.width, entry.height + pan, volume, x, y + Effects.screenOffsetY, 33);
        }
    }

    public final Encoding encode(byte min_digits) {
        Encoding result = new Encoding();
        // Primary only when both counters are zero; any nonzero value selects secondary.
        if (quantity == 0 && cooldown == 0) result.setValue(app.codec4.EncodingValues.primary);
        else
            result.setValue(app.codec4.EncodingValues.secondary);
        return result;
    }
}
