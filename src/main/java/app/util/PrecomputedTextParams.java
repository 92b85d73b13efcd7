/*
 * Copies the four settings of a PrecomputedText.Params into fields and gives them value semantics
 * for comparison, hashing and logging. equals and hashCode read the paint's text-shaping
 * attributes through its getters on every call. Each of the three methods covers a slightly
 * different set of paint attributes.
 */
package app.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

public final class PrecomputedTextParams {
    public final int breakStrategy;
    public final int hyphenationFrequency;
    public final TextPaint textPaint;
    public final TextDirectionHeuristic textDirection;

    /**
     * The paint is kept as the object the getter returns. Every later comparison reads its current
     * attributes, not values saved at construction.
     */
    public PrecomputedTextParams(PrecomputedText.Params params) {
        this.textPaint = params.getTextPaint();
        this.textDirection = params.getTextDirection();
        this.breakStrategy = params.getBreakStrategy();
        this.hyphenationFrequency = params.getHyphenationFrequency();
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        Typeface typeface;
        // Same instance short-circuits before any paint getter runs.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PrecomputedTextParams)) {
            return false;
        }
        PrecomputedTextParams precomputedTextParams = (PrecomputedTextParams) obj;
        // The two int settings are compared first. A mismatch returns without touching the paint.
        if (this.breakStrategy != precomputedTextParams.breakStrategy || this.hyphenationFrequency != precomputedTextParams.hyphenationFrequency) {
            return false;
        }
        Paint paint = this.textPaint;
        float textSize = paint.getTextSize();
        TextPaint textPaint = precomputedTextParams.textPaint;
        // Floats are compared with ==, so a NaN size never matches while 0.0 and -0.0 do. Font
        // feature strings use TextUtils.equals, which accepts null on either side. Two null
        // typefaces count as equal. The direction heuristic is matched by reference.
        return textSize == textPaint.getTextSize() && paint.getTextScaleX() == textPaint.getTextScaleX() && paint.getTextSkewX() == textPaint.getTextSkewX() && paint.getLetterSpacing() == textPaint.getLetterSpacing() && TextUtils.equals(paint.getFontFeatureSettings(), textPaint.getFontFeatureSettings()) && paint.getFlags() == textPaint.getFlags() && paint.getTextLocales().equals(textPaint.getTextLocales()) && (((typeface = paint.getTypeface()) == null && textPaint.getTypeface() == null) || (typeface != null && typeface.equals(textPaint.getTypeface()))) && this.textDirection == precomputedTextParams.textDirection;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Eleven slots: eight paint attributes, then direction, break strategy and hyphenation
        // frequency. Objects.hash hashes them in array order and tolerates a null typeface or
        // locale.
        Object[] objArr = new Object[11];
        TextPaint textPaint = this.textPaint;
        objArr[0] = Float.valueOf(textPaint.getTextSize());
        objArr[1] = Float.valueOf(textPaint.getTextScaleX());
        objArr[2] = Float.valueOf(textPaint.getTextSkewX());
        objArr[3] = Float.valueOf(textPaint.getLetterSpacing());
        objArr[4] = Integer.valueOf(textPaint.getFlags());
        objArr[5] = textPaint.getTextLocales();
        objArr[6] = textPaint.getTypeface();
        objArr[7] = Boolean.valueOf(textPaint.isElegantTextHeight());
        Integer valueOf = Integer.valueOf(this.breakStrategy);
        Integer valueOf2 = Integer.valueOf(this.hyphenationFrequency);
        objArr[8] = this.textDirection;
        objArr[9] = valueOf;
        objArr[10] = valueOf2;
        return Objects.hash(objArr);
    }

    @Override // java.lang.Object
    public final String toString() {
        TextPaint textPaint = this.textPaint;
        String str = "textSize=" + textPaint.getTextSize();
        String str2 = ", textScaleX=" + textPaint.getTextScaleX();
        String str3 = ", textSkewX=" + textPaint.getTextSkewX();
        String str4 = ", letterSpacing=" + textPaint.getLetterSpacing();
        String str5 = ", elegantTextHeight=" + textPaint.isElegantTextHeight();
        String str6 = ", textLocale=" + textPaint.getTextLocales();
        String str7 = ", typeface=" + textPaint.getTypeface();
        String str8 = ", variationSettings=" + textPaint.getFontVariationSettings();
        String str9 = ", textDir=" + this.textDirection;
        String str10 = ", breakStrategy=" + this.breakStrategy;
        String str11 = ", hyphenationFrequency=" + this.hyphenationFrequency;
        // Yields one brace-wrapped line, e.g. {textSize=14.0, textScaleX=1.0, ... ,
        // breakStrategy=1, hyphenationFrequency=0}. It also lists variation settings and elegant
        // height, which equals does not compare.
        return "{" + str + str2 + str3 + str4 + str5 + str6 + str7 + str8 + str9 + str10 + str11 + "}";
    }
}
