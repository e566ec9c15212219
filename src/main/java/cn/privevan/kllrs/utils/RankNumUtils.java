/*
 * Builds SpannableStrings from integers and one float, where each recognised character (digits,
 * colon, decimal point, percent sign, plus sign and a few Chinese characters) is covered by an
 * ImageSpan holding a mipmap drawable, so a TextView shows artwork glyphs instead of font text.
 * Every method follows the same steps: build the display text, split a second copy of that text
 * into one-character pieces, and walk the pieces. For each piece that matches a branch, it loads a
 * drawable through the shared context, sets its bounds and attaches an ImageSpan over one
 * character. Characters that match no branch, such as spaces or a minus sign, stay plain text. The
 * methods are static and share only the context field, so they may be called in any order.
 */
package cn.privevan.kllrs.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import cn.privevan.kllrs.KllrsApplication;
import cn.privevan.kllrs.R;

// Builds texts whose characters are drawn as images from the mipmap resources
public class RankNumUtils {
    /**
     * Read once, when the class is initialized, from whatever KllrsApplication.getInstance()
     * returns at that moment. Because the field is final it is never refreshed, so the class must
     * not be touched before that instance exists. If it were null then, every later call would
     * throw a NullPointerException at the first getResources().
     */
    private static final Context context = KllrsApplication.getInstance();
    /**
     * Shows ": " followed by the decimal digits of num, with the colon and each digit drawn from
     * the yellow images. For num = 305 the text is ": 305"; four of its five characters get an
     * image and the space stays plain. A negative num adds a '-' that no branch matches, so it is
     * shown as ordinary text.
     */
    public static SpannableString getCaifuNumString(int num){
        // The spanned text and str come from the same expression, so the characters the loop
        // compares match the characters the spans cover. Changing one expression without the other
        // would put images over the wrong characters.
        SpannableString mSString = new SpannableString(": "+num);
        String str = ": "+num;
        // Each element of the array holds one character of str as a String, which is why every
        // branch compares with a one-character literal through equals rather than comparing chars.
        String[] renqiNum = str.split("");
        // The loop reads element i but puts its span on the range [i-1, i), so the span position
        // is always one behind the array index and each span covers exactly one character.
        for(int i = 1;i < renqiNum.length;i++){
            // The branches test distinct single characters, so at most one of them fires for a
            // given element and their order does not affect the result.
            if (":".equals(renqiNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.pic_maohao_yellow);
                // The colon's bounds start at y = -2 while every digit's start at 0, so the
                // colon's box is two pixels taller and reaches above the digits' top edge. These
                // bound calls alone decide how each image sits next to its neighbours.
                d.setBounds(0, -2, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                // The single-argument ImageSpan constructor uses the default bottom alignment, so
                // every image's bottom edge lines up with the line's bottom regardless of the
                // differing heights set by the bounds.
                ImageSpan imgSpan = new ImageSpan(d);
                // SPAN_INCLUSIVE_EXCLUSIVE only matters if this text is later copied into an
                // editable buffer and typed into. As returned, each span simply covers its one
                // character.
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("0".equals(renqiNum[i])) {
                // Digits 0 through 9 each have their own branch that differs only in the drawable
                // it loads. A change to bounds or span flags must be repeated in all ten branches
                // to keep the digits uniform.
                Drawable d = context.getResources().getDrawable(R.mipmap.pic_num0_yellow);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("1".equals(renqiNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.pic_num1_yellow);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("2".equals(renqiNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.pic_num2_yellow);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("3".equals(renqiNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.pic_num3_yellow);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("4".equals(renqiNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.pic_num4_yellow);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("5".equals(renqiNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.pic_num5_yellow);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("6".equals(renqiNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.pic_num6_yellow);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("7".equals(renqiNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.pic_num7_yellow);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("8".equals(renqiNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.pic_num8_yellow);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("9".equals(renqiNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.pic_num9_yellow);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        // The returned string still holds the real characters beneath the images, so toString()
        // yields ": 305" for the example above, and copying or reading the text sees plain digits.
        return mSString;
    }
    /**
     * Builds the same ": " plus digits text and maps it the same way as getCaifuNumString,
     * differing only in loading the pink images. For num = 42 the text is ": 42": ':' sits at
     * index 0, the space at 1, '4' at 2 and '2' at 3.
     */
    public static SpannableString getRenqiNumString(int num){
        // As above, num = 0 produces ": 0" and Integer.MIN_VALUE produces ": -2147483648", whose
        // '-' keeps no image.
        SpannableString mSString = new SpannableString(": "+num);
        String str = ": "+num;
        String[] renqiNum = str.split("");
        for(int i = 1;i < renqiNum.length;i++){
            if (":".equals(renqiNum[i])) {
                // The colon image here comes from the pink set, while the digits below come from
                // their own pink drawables, so both variants keep the same shape with different
                // artwork.
                Drawable d = context.getResources().getDrawable(R.mipmap.pic_maohao_pink);
                // Uses the same -2 top offset as the yellow colon, so both variants place the
                // colon the same way relative to their digits.
                d.setBounds(0, -2, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("0".equals(renqiNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.pic_num0_pink);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("1".equals(renqiNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.pic_num1_pink);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("2".equals(renqiNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.pic_num2_pink);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("3".equals(renqiNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.pic_num3_pink);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("4".equals(renqiNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.pic_num4_pink);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("5".equals(renqiNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.pic_num5_pink);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("6".equals(renqiNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.pic_num6_pink);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("7".equals(renqiNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.pic_num7_pink);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("8".equals(renqiNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.pic_num8_pink);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("9".equals(renqiNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.pic_num9_pink);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        // Callers get an independent object on each call; nothing is cached between calls, so each
        // call loads its drawables again.
        return mSString;
    }
    /**
     * Shows a two-character label, then the rate and a percent sign. The whole label is replaced
     * by one image, and the remaining characters are mapped one by one. The rate goes through
     * Java's float-to-string conversion, so 55.5f becomes "55.5" and 60f becomes "60.0", giving
     * the nine-character text "胜率: 60.0%".
     */
    public static SpannableString getLevelNumString(float rate) {
        // Float.toString uses scientific notation for magnitudes below 10^-3 or at least 10^7.
        // That produces characters such as 'E' and '-' that match no branch and stay plain text,
        // and NaN or Infinity likewise get no digit images.
        String shenglv = "胜率: " + rate + "%";
        SpannableString mSString = new SpannableString(shenglv);
        // This drawable covers both label characters at once rather than one image per character,
        // so its width is its own intrinsic width and not tied to the two characters it hides.
        Drawable drawable = context.getResources().getDrawable(R.mipmap.pic_shenglv_yellow);
        // Bounds start at y = 3, so this box is three pixels shorter than the image's intrinsic
        // height, with its top edge lowered by that amount.
        drawable.setBounds(0, 3, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan imgSpan = new ImageSpan(drawable);
        // The range [0, 2) covers exactly the two label characters, so the per-character spans
        // added below begin at index 2.
        mSString.setSpan(imgSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // The two leading characters are covered by the image above, so spans are shifted by 2
        String str = ": " + rate +"%";
        // str holds only the characters after the label. Each span below adds 2 to the loop's
        // one-behind position: the range set when i = 3 is [4, 5), which in "胜率: 60.0%" covers the
        // '6'.
        String[] levelRate = str.split("");
        // The loop walks every element of str, so every character after the label, including the
        // final percent sign, is checked.
        for (int i = 1; i < levelRate.length; i++) {
            if (":".equals(levelRate[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.pic_maohao_yellow);
                // This colon uses a -3 top offset, one pixel more than in getCaifuNumString and
                // getRenqiNumString, so its box reaches three pixels above the digits here.
                d.setBounds(0, -3, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan1 = new ImageSpan(d);
                // The range [i+1, i+2) is always one character long, just like the [i-1, i) ranges
                // in the other methods; only the starting point moves.
                mSString.setSpan(imgSpan1, i + 1, i + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (".".equals(levelRate[i])) {
                // The decimal-point branch exists only here, since this is the only method whose
                // text comes from a float. Integer texts never contain '.'.
                Drawable d = context.getResources().getDrawable(R.mipmap.yellow_point);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan1 = new ImageSpan(d);
                mSString.setSpan(imgSpan1, i + 1, i + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("%".equals(levelRate[i])) {
                // The percent image closes every result, because the text always ends with '%'
                // whatever the rate.
                Drawable d = context.getResources().getDrawable(R.mipmap.pic_pecent_yellow);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan1 = new ImageSpan(d);
                mSString.setSpan(imgSpan1, i + 1, i + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("0".equals(levelRate[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.pic_num0_yellow);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan1 = new ImageSpan(d);
                mSString.setSpan(imgSpan1, i + 1, i + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("1".equals(levelRate[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.pic_num1_yellow);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan1 = new ImageSpan(d);
                mSString.setSpan(imgSpan1, i + 1, i + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("2".equals(levelRate[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.pic_num2_yellow);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan1 = new ImageSpan(d);
                mSString.setSpan(imgSpan1, i + 1, i + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("3".equals(levelRate[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.pic_num3_yellow);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan1 = new ImageSpan(d);
                mSString.setSpan(imgSpan1, i + 1, i + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("4".equals(levelRate[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.pic_num4_yellow);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan1 = new ImageSpan(d);
                mSString.setSpan(imgSpan1, i + 1, i + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("5".equals(levelRate[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.pic_num5_yellow);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan1 = new ImageSpan(d);
                mSString.setSpan(imgSpan1, i + 1, i + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("6".equals(levelRate[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.pic_num6_yellow);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan1 = new ImageSpan(d);
                mSString.setSpan(imgSpan1, i + 1, i + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("7".equals(levelRate[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.pic_num7_yellow);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan1 = new ImageSpan(d);
                mSString.setSpan(imgSpan1, i + 1, i + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("8".equals(levelRate[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.pic_num8_yellow);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan1 = new ImageSpan(d);
                mSString.setSpan(imgSpan1, i + 1, i + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("9".equals(levelRate[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.pic_num9_yellow);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan1 = new ImageSpan(d);
                mSString.setSpan(imgSpan1, i + 1, i + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        // The label image and the per-character images live on the same string, so a caller gets
        // the complete picture from one setText.
        return mSString;
    }
    /**
     * Pads values below ten to two digits and appends the character 秒, drawing each digit and the
     * suffix from the second_num images. For example, 7 gives "07秒", 42 gives "42秒" and 100 gives
     * "100秒", with no upper limit on the digit count.
     */
    public static SpannableString getSecondsNum(int seconds){
        SpannableString mSString;
        String[] secondsNum;
        // The test is strictly less than ten, so 0 gives "00秒" and 10 takes the other branch as
        // "10秒". Negative values also land here: -3 becomes "0-3秒", whose '-' keeps no image.
        if(seconds < 10){
            // As in the other methods, the spanned text and the split array come from identical
            // expressions, so positions line up.
            mSString = new SpannableString("0"+seconds+"秒");
            secondsNum = ("0"+seconds+"秒").split("");
        }else{
            mSString = new SpannableString(seconds+"秒");
            secondsNum = (seconds+"秒").split("");
        }

        // There is no colon or sign branch here: every character is either a digit or the suffix,
        // apart from a '-' from negative input.
        for(int i = 1;i < secondsNum.length;i++){
            if ("0".equals(secondsNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.second_num0);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("1".equals(secondsNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.second_num1);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("2".equals(secondsNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.second_num2);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("3".equals(secondsNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.second_num3);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("4".equals(secondsNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.second_num4);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("5".equals(secondsNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.second_num5);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("6".equals(secondsNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.second_num6);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("7".equals(secondsNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.second_num7);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("8".equals(secondsNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.second_num8);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("9".equals(secondsNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.second_num9);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("秒".equals(secondsNum[i])) {
                // The suffix character gets its own image, so the whole string can be shown
                // entirely as artwork.
                Drawable d = context.getResources().getDrawable(R.mipmap.second_num_miao);
                // The suffix's bounds start at y = 3, so its box is three pixels shorter than its
                // intrinsic height, while the digits keep their full height from 0.
                d.setBounds(0, 3, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        // For "07秒" three spans are attached, at [0, 1), [1, 2) and [2, 3).
        return mSString;
    }
    /**
     * Shows num followed by the character 金, with digits from the num0 to num9 images and the
     * suffix from num_gold. For example, 120 gives "120金" with four spans. This inverts the
     * offsets of getSecondsNum: here the digits are shifted and the suffix is not.
     */
    public static SpannableString getSignedGold(int num){
        // No padding is applied, so 5 gives "5金" and 0 gives "0金"; a negative num keeps its '-' as
        // plain text.
        SpannableString mSString = new SpannableString(num+"金");
        String str = num+"金";
        String[] renqiNum = str.split("");
        for(int i = 1;i < renqiNum.length;i++){
            if ("0".equals(renqiNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.num0);
                // Every digit here starts at y = -3, so each digit box is three pixels taller than
                // intrinsic and rises above the suffix, whose bounds start at 0.
                d.setBounds(0, -3, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("1".equals(renqiNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.num1);
                d.setBounds(0, -3, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("2".equals(renqiNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.num2);
                d.setBounds(0, -3, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("3".equals(renqiNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.num3);
                d.setBounds(0, -3, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("4".equals(renqiNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.num4);
                d.setBounds(0, -3, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("5".equals(renqiNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.num5);
                d.setBounds(0, -3, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("6".equals(renqiNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.num6);
                d.setBounds(0, -3, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("7".equals(renqiNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.num7);
                d.setBounds(0, -3, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("8".equals(renqiNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.num8);
                d.setBounds(0, -3, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("9".equals(renqiNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.num9);
                d.setBounds(0, -3, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("金".equals(renqiNum[i])) {
                // The suffix keeps its intrinsic box, so the raised digits are positioned relative
                // to it.
                Drawable d = context.getResources().getDrawable(R.mipmap.num_gold);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        // The text always ends with the suffix character, whatever the value of num.
        return mSString;
    }

    /**
     * Shows only the digits of num, with no prefix or suffix, each drawn from the num_room_gift
     * images. For example, 15 gives "15" with two spans and 0 gives "0" with one.
     */
    public static SpannableString getRoomGiftLianji(int num){
        // num + "" is the same decimal text as Integer.toString, so a negative value starts with a
        // '-' that stays as plain text.
        SpannableString mSString = new SpannableString(num +"");
        String str = num + "";
        String[] lianjiNumString = str.split("");
        // Only digit branches exist, so for non-negative input every character of the result
        // carries an image.
        for(int i = 1;i < lianjiNumString.length;i++){
            if ("0".equals(lianjiNumString[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.num_room_gift0);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("1".equals(lianjiNumString[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.num_room_gift1);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("2".equals(lianjiNumString[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.num_room_gift2);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("3".equals(lianjiNumString[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.num_room_gift3);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("4".equals(lianjiNumString[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.num_room_gift4);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("5".equals(lianjiNumString[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.num_room_gift5);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("6".equals(lianjiNumString[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.num_room_gift6);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("7".equals(lianjiNumString[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.num_room_gift7);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("8".equals(lianjiNumString[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.num_room_gift8);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("9".equals(lianjiNumString[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.num_room_gift9);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        // Every digit here keeps bounds starting at 0, so all images sit at their intrinsic size.
        return mSString;
    }

    /**
     * Prefixes caifu with a '+' whatever its sign and draws the digits with the same second_num
     * images as getSecondsNum, so changing those resources changes both results. For example, 15
     * gives "+15" with three spans, while -15 gives "+-15" with an unstyled '-'.
     */
    public static SpannableString getRoomCaifuNum(int caifu){
        SpannableString mSString;
        String[] secondsNum;

            // The '+' is added without checking the value, so zero gives "+0".
            mSString = new SpannableString("+"+caifu);
            secondsNum = ("+"+caifu).split("");
        for(int i = 1;i < secondsNum.length;i++){
            // The plus sign is the only character with a drawable of its own in this method; every
            // digit reuses the second_num set.
            if ("+".equals(secondsNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.room_caifu_jia);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }else if ("0".equals(secondsNum[i])) {
                // Digit bounds start at 0 like the plus sign's, so all images here keep their
                // intrinsic sizes with no vertical offsets.
                Drawable d = context.getResources().getDrawable(R.mipmap.second_num0);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("1".equals(secondsNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.second_num1);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("2".equals(secondsNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.second_num2);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("3".equals(secondsNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.second_num3);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("4".equals(secondsNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.second_num4);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("5".equals(secondsNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.second_num5);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("6".equals(secondsNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.second_num6);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("7".equals(secondsNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.second_num7);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("8".equals(secondsNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.second_num8);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("9".equals(secondsNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.second_num9);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        // The first span always covers the '+' at [0, 1) and the digits follow one character each.
        return mSString;
    }

    /**
     * Same structure as getRoomCaifuNum (an unconditional '+' prefix, then digits), but the plus
     * sign and all ten digits come from the room_renqi images. For example, 230 gives "+230" with
     * four spans.
     */
    public static SpannableString getRoomRenqiNum(int renqi){
        SpannableString mSString;
        String[] secondsNum;

        // As in getRoomCaifuNum, a negative renqi yields "+-" followed by its digits, and the '-'
        // keeps no image.
        mSString = new SpannableString("+"+renqi);
        secondsNum = ("+"+renqi).split("");
        for(int i = 1;i < secondsNum.length;i++){
            if ("+".equals(secondsNum[i])) {
                // The plus image here is separate from the one in getRoomCaifuNum, so each
                // method's prefix can be restyled on its own.
                Drawable d = context.getResources().getDrawable(R.mipmap.room_renqi_jia);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }else if ("0".equals(secondsNum[i])) {
                // These digit drawables are used only by this method, unlike getRoomCaifuNum,
                // whose digits share resources with getSecondsNum.
                Drawable d = context.getResources().getDrawable(R.mipmap.room_renqi0);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("1".equals(secondsNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.room_renqi1);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("2".equals(secondsNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.room_renqi2);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("3".equals(secondsNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.room_renqi3);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("4".equals(secondsNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.room_renqi4);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("5".equals(secondsNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.room_renqi5);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("6".equals(secondsNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.room_renqi6);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("7".equals(secondsNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.room_renqi7);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("8".equals(secondsNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.room_renqi8);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if ("9".equals(secondsNum[i])) {
                Drawable d = context.getResources().getDrawable(R.mipmap.room_renqi9);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(d);
                mSString.setSpan(imgSpan, i - 1, i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        // All bounds here start at 0, so the images sit at their intrinsic sizes, bottom-aligned
        // by the default ImageSpan alignment.
        return mSString;
    }


}
