/*
 * Keeps one Registry of FrameInfo entries per image category, keyed by the image id as a decimal
 * string, and asks the server for images that cannot be loaded. loadCachedImage creates and stores
 * an entry on first use, stamps its last-use time in seconds and re-requests missing images, while
 * the purge methods drop entries idle for more than 120 seconds. cinitclone creates the registries
 * and clears nulls them, so no lookup may run between clears and the next cinitclone.
 */
import java.util.Enumeration;

public final class ImageCache {

    public static void cinitclone() {
        new ObjectList((byte) 0);
        thumbCache = new Registry((byte) 0);
        iconCache = new Registry((byte) 0);
        portraitCache = new Registry((byte) 0);
        mapCache = new Registry((byte) 0);
        effectCache = new Registry((byte) 0);
        armorCache = new Registry((byte) 0);
        weaponCache = new Registry((byte) 0);
        petCache = new Registry((byte) 0);
        bannerCache = new Registry((byte) 0);
        emblemCache = new Registry((byte) 0);
        skillCache = new Registry((byte) 0);
        fontCache = new Registry();
        uiCache = new Registry((byte) 0);
        backgroundCache = new Registry((byte) 0);
        frameCache = new Registry((byte) 0);
        imageCache = new Registry((byte) 0);
        spriteCache = new Registry((byte) 0);
        tileCache = new Registry((byte) 0);
    }

    /**
     * Id and type are added into one key, so pairs with the same sum share an entry: 5 + 3 and 6 +
     * 2 both use key 8. The sum is cast to short and can wrap.
     */
    public static FrameInfo getImage(short imageId, short typeId) {
        return loadCachedImage((short) (imageId + typeId), imageCache, (short) 23000);
    }

    /**
     * Returns null for id -1; any other id gets a FrameInfo, even when its image is null.
     */
    public static FrameInfo loadCachedImage(short imageId, Registry cache, short defaultType) {
        if (imageId == -1) {
            return null;
        }
        String key = String.valueOf(imageId);
        FrameInfo info;
        if ((info = (FrameInfo) cache.get(key)) == null) {
            info = new FrameInfo();
            // The entry is stored before loading, so a failed load leaves an image-less entry that
            // later calls return instead of loading again.
            cache.put(String.valueOf(imageId), info);
            info.image = loadImage(imageId, (int) defaultType);
            if (info.image != null) {
                info.frameWidth = (short) ScaledImage.getScaledWidth(info.image.image);
                info.frameHeight = (short) ScaledImage.getScaledHeight(info.image.image);
            }
        }
        info.lastUsed = Game.currentTime / 1000L;
        if (info.image == null) {
            // ask the server again after repeated misses
            info.useCount++;
            // While the image is missing, every 200th call for that id sends one more request and
            // restarts the count.
            if (info.useCount >= 200) {
                Network.getInstance().requestImage(imageId, defaultType);
                info.useCount = 0;
            }
        }
        return info;
    }

    private static ScaledImage loadImage(short imageId, int imageType) {
        byte[] pngData = null;
        // Ids above 10000 of type 10000 are re-based: id 10005 becomes id 5 of type 26000.
        if (imageType == 10000 && imageId > 10000) {
            imageType = 26000;
            imageId = (short) (imageId - 10000);
        }
        // nothing is read locally, so the image is requested from the server
        if (pngData == null) {
            // Negative ids are never requested.
            if (imageId >= 0) {
                Network.getInstance().requestImage(imageId, (short) imageType);
            }
            return null;
        }
        try {
            return ScaledImage.fromBytes(pngData);
        } catch (Exception e) {
            if (imageId >= 0) {
                Network.getInstance().requestImage(imageId, (short) imageType);
            }
            return null;
        }
    }

    public static boolean isEnabled() {
        return false;
    }

    /**
     * Stores the bytes under SUB_image plus the id, such as SUB_image42 for id 42; failures are
     * printed and not rethrown.
     */
    public static void saveSubImage(byte[] data, short imageId) {
        try {
            MathTables.saveResource(new StringBuffer().append("SUB_image").append(imageId).toString(), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveMainImage(byte[] data, String name) {
        try {
            MathTables.saveResource(new StringBuffer().append("Main_Image_").append(name).toString(), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // drops images not used for more than 120 seconds
    public static void purgeStaleImages(Registry cache) {
        // Keys are collected first and removed after the enumeration ends, so the registry is not
        // changed while it is enumerated. Every value must be a FrameInfo or the cast throws. An
        // entry last used at 1000 s is kept at 1120 s and dropped at 1121 s.
        ObjectList staleKeys = new ObjectList();
        Enumeration enumeration = cache.keys();
        while (enumeration.hasMoreElements()) {
            String key = (String) enumeration.nextElement();
            FrameInfo info = (FrameInfo) cache.get(key);
            if (Game.currentTime / 1000L - info.lastUsed > 120L) {
                staleKeys.add(key);
            }
        }
        for (int i = 0; i < staleKeys.size(); i++) {
            cache.remove((String) staleKeys.get(i));
        }
    }

    /**
     * Same two-pass purge, for registries holding CacheEntry values aged by their timestamp.
     */
    public static void purgeStaleEntries(Registry cache) {
        ObjectList staleKeys = new ObjectList();
        Enumeration enumeration = cache.keys();
        while (enumeration.hasMoreElements()) {
            String key = (String) enumeration.nextElement();
            CacheEntry entry = (CacheEntry) cache.get(key);
            if (Game.currentTime / 1000L - entry.timestamp > 120L) {
                staleKeys.add(key);
            }
        }
        for (int i = 0; i < staleKeys.size(); i++) {
            cache.remove((String) staleKeys.get(i));
        }
    }

    public static void clears() {
        thumbCache = null;
        iconCache = null;
        portraitCache = null;
        mapCache = null;
        effectCache = null;
        armorCache = null;
        weaponCache = null;
        petCache = null;
        bannerCache = null;
        emblemCache = null;
        skillCache = null;
        fontCache = null;
        uiCache = null;
        backgroundCache = null;
        frameCache = null;
        imageCache = null;
        spriteCache = null;
        tileCache = null;
    }

    public static Registry thumbCache;
    public static Registry iconCache;
    public static Registry portraitCache;
    public static Registry mapCache;
    public static Registry effectCache;
    public static Registry armorCache;
    public static Registry weaponCache;
    public static Registry petCache;
    public static Registry bannerCache;
    public static Registry emblemCache;
    public static Registry skillCache;
    public static Registry fontCache;
    public static Registry uiCache;
    public static Registry backgroundCache;
    public static Registry frameCache;
    public static Registry imageCache;
    public static Registry spriteCache;
    public static Registry tileCache;

    static {
        // Registers the class under id 6, then creates every registry.
        Static.regClass(6);
        cinitclone();
    }
}
