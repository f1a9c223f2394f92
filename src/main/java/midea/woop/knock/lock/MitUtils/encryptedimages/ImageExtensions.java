/*
 * Holds the file name suffixes appended to encrypted image asset names.
 */
package midea.woop.knock.lock.MitUtils.encryptedimages;

public class ImageExtensions {
    public static String jpgExtension = ".jpg";
    public static String pngExtension = ".png";
}
