/*
 * Maps theme item indexes to encrypted PNG assets and returns them as Bitmaps or pressed-state
 * drawables. Each getter builds a file name from a prefix and a number, picks an assets folder,
 * and loads the file through EncryptedBitmapLoader.loadBitmap with the key string from
 * LoadMakSekure.xsdjzfrop. Most getters add one to the index first, so index 0 selects file number
 * 1, while getSingFrames loads a numbered series instead. Load errors are printed and become a
 * null result, or a partial list for getSingFrames.
 */
package midea.woop.knock.lock.MitUtils.encryptedimages;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.NoSuchPaddingException;

import midea.woop.knock.lock.MitUtils.LoadMakSekure;

public class ThemeBitmapProvider {
    Context context;
    /**
     * Supplies the key string passed to every load.
     */
    LoadMakSekure loader;

    public ThemeBitmapProvider(Context context) {
        this.context = context;
        loader = new LoadMakSekure(context);
    }

    public Bitmap getBackground(int id) {
        // Indexes are zero-based for callers and one-based in file names: getBackground(0) loads
        // background/bg_1.png.
        id += 1;
        String name = "bg_" + id + ImageExtensions.pngExtension;
        Bitmap bitmap = null;
        try {
            bitmap = EncryptedBitmapLoader.loadBitmap(context, name, "background", loader.xsdjzfrop());
        } catch (IOException | NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * getButton and getButtonHover read button<N>.png and buttonhover<N>.png from the same button
     * folder, N being id plus one.
     */
    public Bitmap getButton(int id) {
        id += 1;
        String name = "button" + id + ImageExtensions.pngExtension;
        Bitmap bitmap = null;
        try {
            bitmap = EncryptedBitmapLoader.loadBitmap(context, name, "button", loader.xsdjzfrop());
        } catch (IOException | NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public Bitmap getButtonHover(int id) {
        id += 1;
        String name = "buttonhover" + id + ImageExtensions.pngExtension;
        Bitmap bitmap = null;
        try {
            bitmap = EncryptedBitmapLoader.loadBitmap(context, name, "button", loader.xsdjzfrop());
        } catch (IOException | NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Example: id 2 loads button3.png and buttonhover3.png. The hover image shows while pressed or
     * focused, and the plain one shows otherwise; if either load throws, null is returned.
     */
    public StateListDrawable getButtonDrawable(int id) {
        id += 1;
        String name = "button" + id + ImageExtensions.pngExtension;
        String hoverName = "buttonhover" + id + ImageExtensions.pngExtension;
        Bitmap bitmapHover = null;
        try {
            Bitmap bitmap = EncryptedBitmapLoader.loadBitmap(context, name, "button", loader.xsdjzfrop());
            bitmapHover = EncryptedBitmapLoader.loadBitmap(context, hoverName, "button", loader.xsdjzfrop());
            StateListDrawable listDrawable = new StateListDrawable();
            // StateListDrawable uses the first entry whose states match, so the empty set, which
            // matches anything, must come last or it would hide the hover entries.
            listDrawable.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(context.getResources(), bitmapHover));
            listDrawable.addState(new int[]{android.R.attr.state_focused}, new BitmapDrawable(context.getResources(), bitmapHover));
            listDrawable.addState(new int[]{}, new BitmapDrawable(context.getResources(), bitmap));
            return listDrawable;
        } catch (IOException | NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
        // Reached only after a load failed; the printed stack trace is the only record of the
        // error.
        return null;
    }

    /**
     * Same layout as getButtonDrawable, using shape<N>.png and shapehover<N>.png from the shape
     * folder.
     */
    public StateListDrawable getShapeDrawable(int id) {
        id += 1;
        String name = "shape" + id + ImageExtensions.pngExtension;
        String hoverName = "shapehover" + id + ImageExtensions.pngExtension;
        Bitmap bitmapHover = null;
        try {
            Bitmap bitmap = EncryptedBitmapLoader.loadBitmap(context, name, "shape", loader.xsdjzfrop());
            bitmapHover = EncryptedBitmapLoader.loadBitmap(context, hoverName, "shape", loader.xsdjzfrop());
            StateListDrawable listDrawable = new StateListDrawable();
            listDrawable.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(context.getResources(), bitmapHover));
            listDrawable.addState(new int[]{android.R.attr.state_focused}, new BitmapDrawable(context.getResources(), bitmapHover));
            listDrawable.addState(new int[]{}, new BitmapDrawable(context.getResources(), bitmap));
            return listDrawable;
        } catch (IOException | NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only pressed and focused entries are added, with no default, so the drawable shows
     * maskpasscodehover<N>.png in those states and nothing in others.
     */
    public StateListDrawable getMaskPasscodeHoverDrawable(int id) {
        id += 1;
        String imgName = "maskpasscodehover" + id + ImageExtensions.pngExtension;
        try {
            Bitmap bitmap = EncryptedBitmapLoader.loadBitmap(context, imgName, "photopasscode", loader.xsdjzfrop());
            StateListDrawable listDrawable = new StateListDrawable();
            listDrawable.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(context.getResources(), bitmap));
            listDrawable.addState(new int[]{android.R.attr.state_focused}, new BitmapDrawable(context.getResources(), bitmap));
            return listDrawable;
        } catch (IOException | NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads shapehover<N>.png from the heartpolygonpasscode folder, not the shape folder used by
     * getShapeHover and getShapeDrawable. Like getMaskPasscodeHoverDrawable, it has no default
     * state.
     */
    public StateListDrawable getShapeHoverDrawable(int id) {
        id += 1;
        String imgName = "shapehover" + id + ImageExtensions.pngExtension;
        try {
            Bitmap bitmap = EncryptedBitmapLoader.loadBitmap(context, imgName, "heartpolygonpasscode", loader.xsdjzfrop());
            StateListDrawable listDrawable = new StateListDrawable();
            listDrawable.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(context.getResources(), bitmap));
            listDrawable.addState(new int[]{android.R.attr.state_focused}, new BitmapDrawable(context.getResources(), bitmap));
            return listDrawable;
        } catch (IOException | NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * getShape and getShapeHover return the plain bitmaps of the shape pair, both from the shape
     * folder.
     */
    public Bitmap getShape(int id) {
        id += 1;
        String name = "shape" + id + ImageExtensions.pngExtension;
        Bitmap bitmap = null;
        try {
            bitmap = EncryptedBitmapLoader.loadBitmap(context, name, "shape", loader.xsdjzfrop());
        } catch (IOException | NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public Bitmap getShapeHover(int id) {
        id += 1;
        String name = "shapehover" + id + ImageExtensions.pngExtension;
        Bitmap bitmap = null;
        try {
            bitmap = EncryptedBitmapLoader.loadBitmap(context, name, "shape", loader.xsdjzfrop());
        } catch (IOException | NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Reads mask<N>.png from the photopasscode folder, beside the maskpasscode and
     * maskpasscodehover files.
     */
    public Bitmap getMask(int id) {
        id += 1;
        String name = "mask" + id + ImageExtensions.pngExtension;
        Bitmap bitmap = null;
        try {
            bitmap = EncryptedBitmapLoader.loadBitmap(context, name, "photopasscode", loader.xsdjzfrop());
        } catch (IOException | NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * getMaskPasscode, getMaskPasscodePhoto and getSmallMaskPasscode load the same name,
     * maskpasscode<N>.png, from largephotopasscode, photopasscode and smallphotopasscode
     * respectively, so each folder needs its own copy.
     */
    public Bitmap getMaskPasscode(int id) {
        id += 1;
        String name = "maskpasscode" + id + ImageExtensions.pngExtension;
        Bitmap bitmap = null;
        try {
            bitmap = EncryptedBitmapLoader.loadBitmap(context, name, "largephotopasscode", loader.xsdjzfrop());
        } catch (IOException | NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public Bitmap getMaskPasscodePhoto(int id) {
        id += 1;
        String name = "maskpasscode" + id + ImageExtensions.pngExtension;
        Bitmap bitmap = null;
        try {
            bitmap = EncryptedBitmapLoader.loadBitmap(context, name, "photopasscode", loader.xsdjzfrop());
        } catch (IOException | NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public Bitmap getSmallMaskPasscode(int id) {
        id += 1;
        String name = "maskpasscode" + id + ImageExtensions.pngExtension;
        Bitmap bitmap = null;
        try {
            bitmap = EncryptedBitmapLoader.loadBitmap(context, name, "smallphotopasscode", loader.xsdjzfrop());
        } catch (IOException | NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public Bitmap getFrame(int id) {
        id += 1;
        String name = "frame" + id + ImageExtensions.pngExtension;
        Bitmap bitmap = null;
        try {
            bitmap = EncryptedBitmapLoader.loadBitmap(context, name, "frame", loader.xsdjzfrop());
        } catch (IOException | NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * The file prefix here is famemask, so the matching assets in the frame folder must be named
     * famemask<N>.png.
     */
    public Bitmap getFrameMask(int id) {
        id += 1;
        String name = "famemask" + id + ImageExtensions.pngExtension;
        Bitmap bitmap = null;
        try {
            bitmap = EncryptedBitmapLoader.loadBitmap(context, name, "frame", loader.xsdjzfrop());
        } catch (IOException | NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Reads patternmask<N>.png from the patternpinpasscode folder.
     */
    public Bitmap getPatternMask(int id) {
        id += 1;
        String name = "patternmask" + id + ImageExtensions.pngExtension;
        Bitmap bitmap = null;
        try {
            bitmap = EncryptedBitmapLoader.loadBitmap(context, name, "patternpinpasscode", loader.xsdjzfrop());
        } catch (IOException | NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Returns ten frames of one frame style; unlike the other getters, id is used as given and is
     * not incremented.
     */
    public ArrayList<Bitmap> getSingFrames(int id) {
        ArrayList<Bitmap> frames = new ArrayList<>();
        try {
            String name = "";
            // Each line keeps the previous name unless id equals its value, so ids 0 to 8 each
            // select one prefix and any other id keeps the initial name.
            name = id == 0 ? "singroundframe" : name;
            name = id == 1 ? "flowerframe" : name;
            name = id == 2 ? "singframe" : name;
            name = id == 3 ? "heartframe" : name;
            name = id == 4 ? "pointstarframe" : name;
            name = id == 5 ? "roundframe" : name;
            name = id == 6 ? "diamondframe" : name;
            name = id == 7 ? "diamondcardframe" : name;
            name = id == 8 ? "starframe" : name;
            // i runs from 0 through 9, so id 1 loads flowerframe0.png up to flowerframe9.png from
            // heartpolygonpasscode. A failure ends the loop, and the list then holds only the
            // frames loaded before it.
            for (int i = 0; i <= 9; i++) {
                String tmpName = name + i + ImageExtensions.pngExtension;
                frames.add(EncryptedBitmapLoader.loadBitmap(context, tmpName, "heartpolygonpasscode", loader.xsdjzfrop()));
            }
        } catch (IOException | NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
        return frames;
    }

    /**
     * Reads heartmask<N>.png from heartpolygonpasscode, the same folder that holds the
     * getSingFrames series.
     */
    public Bitmap getHeartMask(int id) {
        id += 1;
        String name = "heartmask" + id + ImageExtensions.pngExtension;
        Bitmap bitmap = null;
        try {
            bitmap = EncryptedBitmapLoader.loadBitmap(context, name, "heartpolygonpasscode", loader.xsdjzfrop());
        } catch (IOException | NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
