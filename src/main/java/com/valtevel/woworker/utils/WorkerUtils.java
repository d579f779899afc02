/*
 * Static helpers shared across the app: string and markup rewriting, widget tinting, fixed
 * Category, CompanyArea and Banner entries, date, duration and distance formatting, and file,
 * video and bitmap handling. Most literal text comes from StringDecryptor.decrypt calls, and
 * user-facing labels are resolved through LanguageManager.getString. The four static colour fields
 * are the only shared state; applyColorScheme fills them, and styleEditText, tintSpinner,
 * tintCheckBox and tintRadioButton read them, so it has to run first or those helpers paint with
 * 0. The EditText styling path runs from applyEditTextTint through EditTextTint,
 * tintReflectedDrawables, tintStartDrawable and tintEndDrawable, and cleanText always runs
 * replaceMarkers before its own replacements.
 */
package com.valtevel.woworker.utils;

import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.exifinterface.media.ExifInterface;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.Banner;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.DocumentProfile;

import stringguard.core.runtime.StringDecryptor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Clase que contiene toda la lógica útil que se requiere en
 * cualquier parte del sistema.
 */

public class WorkerUtils {

    /**
     * Theme colour used by the tint helpers. It stays 0 (fully transparent) until applyColorScheme
     * sets it.
     */
    public static int primaryColor;
    /**
     * Set by applyColorScheme, defaulting to gray when no valid secondary colour is given.
     */
    public static int secondaryColor;
    /**
     * Set by applyColorScheme; it falls back to the primary colour when no accent string is
     * passed.
     */
    public static int accentColor;
    /**
     * Text-selection colour passed to setHighlightColor by styleEditText; applyColorScheme derives
     * it from the primary colour string.
     */
    public static int highlightColor;

    /**
     * Shared generator for randomLowercaseString; randomInRange creates its own Random instead.
     */
    public static Random random = new Random();

    /**
     * Compiled once when the class loads. CASE_INSENSITIVE makes letter case irrelevant for every
     * caller of matchesInsensitivePattern.
     */
    private final static Pattern insensitivePattern = Pattern.compile(
            StringDecryptor.decrypt(-6526316260101219926L)
            , Pattern.CASE_INSENSITIVE);

    /**
     * Always returns exactly 20 characters.
     */
    public static String randomLowercaseString() {
        StringBuilder builder = new StringBuilder(20);
        for (int i = 0; i < 20; i++) {
            // nextFloat lies in [0,1), so the product truncates to 0..25 and stays within
            // 'a'..'z'; for example 0.5 gives 13, which is 'n'.
            builder.append((char) ('a' + (int) (random.nextFloat() * 26)));
        }
        return builder.toString();
    }

    /**
     * Null or empty names return the decrypted default, upper-cased.
     */
    public static String getInitials(String name) {
        String initials = StringDecryptor.decrypt(-6526316161316972118L);
        if (!TextUtils.isEmpty(name)) {
            // The name is trimmed first, so leading or trailing separators do not create empty
            // words.
            String[] words = name.trim().split(StringDecryptor.decrypt(-6526316165611939414L));
            // With two or more words, the first letters of the first two are used: ["ana","maria"]
            // gives "AM". A single word gives its first two characters ("jo" gives "JO") or its
            // only one ("j" gives "J").
            if (words.length > 1) {
                initials = words[0].substring(0, 1) + words[1].substring(0, 1);
            } else if (words[0].length() > 1) {
                initials = words[0].substring(0, 2);
            } else {
                initials = words[0].substring(0, 1);
            }
        }
        return initials.toUpperCase();
    }

    /**
     * Free space on the external storage root, in MiB.
     */
    public static float availableStorageMb() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory()
                .getPath());
        //Area libre del SD card - External Storage.
        long availAreaExt = (long) statFs.getBlockSize() *
                statFs.getAvailableBlocks();
        // For example, 262144 free blocks of 4096 bytes give 1073741824 bytes, which returns
        // 1024.0.
        return (float) availAreaExt / (1024 * 1024);
    }

    /**
     * Rescales value by newDomainSize/oldDomainSize, then clamps the result to the range [value/4,
     * value*2].
     */
    public static int clampScaled(int value, int oldDomainSize, int newDomainSize) {
        // Dividing by a double avoids integer truncation of the ratio. With oldDomainSize 0 and a
        // positive new size, the factor is Infinity, the cast gives Integer.MAX_VALUE, and the
        // result clamps to max.
        double factor = newDomainSize/(double)oldDomainSize;
        int scaled = (int)(factor * value);
        int min = value / 4;
        int max = value * 2;
        // Example: value 100, old 1000, new 100 gives factor 0.1 and scaled 10, which is raised to
        // min 25. With old 100 and new 500, scaled is 500, which is cut to max 200.
        if (scaled < min) {
            scaled = min;
        }
        if (scaled > max) {
            return max;
        }
        return scaled;
    }

    /**
     * Returns null if opening the asset throws. A failure after the buffer is allocated still
     * returns the buffer's contents.
     */
    public static String readAssetAsString(AssetManager am, String filename) {
        byte[] buffer = null;

        try {
            InputStream inputStream = am.open(filename);
            int size = inputStream.available();

            // The buffer is sized from available() and filled with a single read call.
            buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();

        } catch (IOException ex) {
            ex.printStackTrace();
        }

        if (buffer != null) {
            // Decodes with the platform default charset.
            return new String(buffer);
        }
        return null;
    }

    /**
     * Finds segments that start at either of two marks and end at the nearest of three
     * terminators, applies two replacements inside each segment, and writes every occurrence of
     * that segment text in the result.
     */
    public static String normalizeSegments(String for_normalize) {
        int startIndex = 0;
        String normalized = for_normalize;
        boolean isOdd = true;
        // Searches always run on the unchanged input while edits go to normalized, so indexes
        // found in the input stay valid after earlier replacements.
        while (isOdd) {
            String markStart = StringDecryptor.decrypt(-6526316045352855126L);
            String markEnd = StringDecryptor.decrypt(-6526316066827691606L);

            int markStartIndex = for_normalize.indexOf(markStart, startIndex);
            int markEndIndex = for_normalize.indexOf(markEnd, startIndex);

            // The segment starts at whichever mark comes first. If the start mark is missing, or
            // the end mark comes before it, the end mark's index is used; if both are missing, the
            // loop stops.
            if (markStartIndex == -1 || (markStartIndex >= markEndIndex
                    && markEndIndex != -1)) {
                markStartIndex = markEndIndex;
            }
            if (markStartIndex == -1) {
                isOdd = false;
            } else {
                //Se encontró un inicio.
                ArrayList<Integer> lowestMarkupSet = new ArrayList<>();
                lowestMarkupSet.add(indexOfOrLength(for_normalize,
                        StringDecryptor.decrypt(-6526316084007560790L),
                        markStartIndex));
                lowestMarkupSet.add(indexOfOrLength(for_normalize,
                        StringDecryptor.decrypt(-6526316092597495382L),
                        markStartIndex));
                lowestMarkupSet.add(indexOfOrLength(for_normalize,
                        StringDecryptor.decrypt(-6526316101187429974L),
                        markStartIndex));
                // Terminators that are not found count as the input length, so after sorting, the
                // first entry is the nearest real terminator or the end of the string.
                Collections.sort(lowestMarkupSet);
                // The next pass searches from this terminator. Example: marks at 5 and 12 and
                // terminators at 9 and 20 give the segment [5,9), and the next search starts at 9.
                startIndex = lowestMarkupSet.get(0);

                String normalizedSubString = for_normalize.substring(markStartIndex, startIndex);

                String fixedSubstring = normalizedSubString.replace(
                        StringDecryptor.decrypt(-6526316109777364566L),
                        StringDecryptor.decrypt(-6526316118367299158L))
                        .replace(
                        StringDecryptor.decrypt(-6526316135547168342L),
                        StringDecryptor.decrypt(-6526316144137102934L));

                // String.replace changes every identical occurrence, not only the one at
                // markStartIndex.
                normalized = normalized.replace(normalizedSubString, fixedSubstring);
            }

        }
        return normalized;
    }

    /**
     * A single ForegroundColorSpan covers the whole text with flags 0.
     */
    public static SpannableString colorizeText(String text, int color) {
        SpannableString rangeString = new SpannableString(text);
        rangeString.setSpan(new ForegroundColorSpan(color)
                , 0, rangeString.length(), 0);
        return rangeString;
    }

    /**
     * Returns the lowercase hex digest of the string's default-charset bytes, or null if the
     * algorithm is unavailable.
     */
    public static String hashToHex(String hashMe) {
        String hex = null;
        try {

            MessageDigest md = MessageDigest.getInstance(StringDecryptor.decrypt(-6526311986608760406L) );
            byte[] digest = md.digest(hashMe.getBytes());

            StringBuilder hash = new StringBuilder();
            for (byte b : digest) {
                // OR-ing with 0x100 forces three hex digits, and substring(1,3) keeps the last
                // two, so every byte gives exactly two characters. 0x0A becomes "10a" and then
                // "0a"; -1 becomes "1ff" and then "ff".
                hash.append(Integer
                        .toHexString(0xFF & b | 0x100).substring(1,3));
            }
            hex = hash.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hex;
    }

    /**
     * replaceMarkers runs first, then five literal replacements are applied in order. Each later
     * pair sees the output of the earlier ones, so reordering them can change the result.
     */
    public static String cleanText (String old_markup) {
        String new_markup = replaceMarkers(old_markup);

        return new_markup.replace(
                StringDecryptor.decrypt(-6526314645193516630L),
                StringDecryptor.decrypt(-6526314662373385814L) )
                .replace(
                        StringDecryptor.decrypt(-6526314679553254998L),
                        StringDecryptor.decrypt(-6526314705323058774L) )
                .replace(
                        StringDecryptor.decrypt(-6526314731092862550L),
                        StringDecryptor.decrypt(-6526314748272731734L) )
                .replace(
                        StringDecryptor.decrypt(-6526314765452600918L),
                        StringDecryptor.decrypt(-6526314791222404694L) )
                .replace(
                        StringDecryptor.decrypt(-6526314816992208470L),
                        StringDecryptor.decrypt(-6526314825582143062L) );
    }

    /**
     * Multiplying before dividing keeps precision: 50*300/200 gives 75. A product beyond int range
     * overflows, and originalDomain 0 throws ArithmeticException.
     */
    public static int scaleValue(int originalLength, int originalDomain, int newDomain) {
        return originalLength*newDomain/originalDomain;

    }

    /**
     * Each call returns a new instance, so callers may modify it. The id "-9" and type -9 match
     * the id used by createEventsArea.
     */
    public static Category createEventsCategory() {

        Category activitiesCategory = new Category();
        activitiesCategory.setName(LanguageManager
                .getString(StringDecryptor.decrypt(-6526312085393008214L)));
        activitiesCategory.setImage(StringDecryptor.decrypt(-6526312128342681174L) );
        activitiesCategory.setId(String.valueOf(-9));
        activitiesCategory.setType(-9);
        activitiesCategory.setInteractiveEnabled(1);
        activitiesCategory.setCreateEnabled(1);

        return activitiesCategory;
    }

    /**
     * Same shape as the events category with -10, matching createSurveysArea's id.
     */
    public static Category createSurveysCategory() {

        Category activitiesCategory = new Category();
        activitiesCategory.setName(LanguageManager
                .getString(StringDecryptor.decrypt(-6526312033853400662L)));
        activitiesCategory.setImage(StringDecryptor.decrypt(-6526312081098040918L) );
        activitiesCategory.setId(String.valueOf(-10));
        activitiesCategory.setType(-10);
        activitiesCategory.setInteractiveEnabled(1);
        activitiesCategory.setCreateEnabled(1);

        return activitiesCategory;
    }

    /**
     * Unlike the events, surveys, network and home categories, createEnabled is left unset here.
     */
    public static Category createOtherCategory() {
        Category otherCategory = new Category();
        otherCategory.setName(LanguageManager
                .getString(StringDecryptor.decrypt(-6526312416105490006L)));
        otherCategory.setImage(StringDecryptor.decrypt(-6526312454760195670L) );
        otherCategory.setId(String.valueOf(-6));
        otherCategory.setType(-6);
        otherCategory.setInteractiveEnabled(1);

        return otherCategory;
    }

    /**
     * The id is -2 but the type is 5, the same pair createNetworkArea uses. Type 5 is one of the
     * types kept by filterCategoriesByType.
     */
    public static Category createNetworkCategory() {
        Category networkCategory = new Category();
        networkCategory.setName(LanguageManager
                .getString(StringDecryptor.decrypt(-6526312132637648470L)));
        networkCategory.setImage(StringDecryptor.decrypt(-6526312179882288726L) );
        networkCategory.setId(String.valueOf(-2));
        networkCategory.setType(5);
        networkCategory.setInteractiveEnabled(1);
        networkCategory.setCreateEnabled(1);
        networkCategory.setHelpMsg(LanguageManager
                .getString(StringDecryptor.decrypt(-6526312184177256022L)));

        return networkCategory;
    }

    /**
     * The id -5 matches createGroupsArea; createEnabled is not set.
     */
    public static Category createGroupsCategory() {
        Category groups = new Category();
        groups.setName(LanguageManager.getString(StringDecryptor.decrypt(-6526312265781634646L)));
        groups.setImage(StringDecryptor.decrypt(-6526312347386013270L));
        groups.setId(String.valueOf(-5));
        groups.setType(-5);
        groups.setInteractiveEnabled(1);

        return groups;
    }

    /**
     * The icon holds a drawable resource id converted to a String, so readers have to parse it
     * back to an int before using it as a resource.
     */
    public static CompanyArea createEventsArea() {

        CompanyArea activitiesArea = new CompanyArea();
        activitiesArea.setId( String.valueOf(-9) );
        activitiesArea.setName(LanguageManager
                .getString(StringDecryptor.decrypt(-6526312506299803222L)));
        activitiesArea.setIcon(String.valueOf(
                R.drawable.grouppickercell_icon_events) );
        activitiesArea.setInteractiveEnabled(1);

        return activitiesArea;
    }

    public static CompanyArea createSurveysArea() {

        CompanyArea activitiesArea = new CompanyArea();
        activitiesArea.setId( String.valueOf(-10) );
        activitiesArea.setName(LanguageManager
                .getString(StringDecryptor.decrypt(-6526312459055162966L)));
        activitiesArea.setIcon(String.valueOf(
                R.drawable.grouppickercell_icon_surveys) );
        activitiesArea.setInteractiveEnabled(1);

        return activitiesArea;
    }

    /**
     * Shares id and type -8 with the id of createPlaceholderArea.
     */
    public static Category createAllCategory() {
        Category allCategory = new Category();
        allCategory.setName(LanguageManager
                .getString(StringDecryptor.decrypt(-6526312351680980566L)));
        allCategory.setImage(StringDecryptor.decrypt(-6526312411810522710L) );
        allCategory.setId( String.valueOf(-8) );
        allCategory.setType(-8);
        allCategory.setInteractiveEnabled(1);

        return allCategory;
    }

    public static CompanyArea createGroupsArea() {

        CompanyArea groups = new CompanyArea();
        groups.setId( String.valueOf(-5) );
        groups.setName(LanguageManager.getString(StringDecryptor.decrypt(-6526312596494116438L)));
        groups.setIcon(String.valueOf(
                R.drawable.grouppickercell_icon_groups) );
        groups.setInteractiveEnabled(1);

        return groups;
    }

    /**
     * The only area that sets interactiveReaction and a type; "5" mirrors the network category's
     * type.
     */
    public static CompanyArea createNetworkArea() {
        CompanyArea areaNetwork = new CompanyArea();
        areaNetwork.setId( String.valueOf(-2) );
        areaNetwork.setName(LanguageManager.getString(StringDecryptor.decrypt(-6526312549249476182L)));
        areaNetwork.setIcon(String.valueOf(
                R.drawable.grouppickercell_icon_network) );
        areaNetwork.setInteractiveEnabled(1);
        areaNetwork.setInteractiveReaction(1);
        areaNetwork.setType(String.valueOf(5));

        return areaNetwork;
    }

    /**
     * True only for "true" in any letter case. Null and every other string give false.
     */
    public static boolean toBoolean(String boolString) {
        return Boolean.parseBoolean(boolString);
    }

    public static CompanyArea createPlaceholderArea() {
        CompanyArea placeholderArea = new CompanyArea();
        placeholderArea.setId( String.valueOf(-8) );
        placeholderArea.setName(LanguageManager
                .getString(StringDecryptor.decrypt(-6526312678098495062L)));
        placeholderArea.setIcon(String.valueOf(
                R.drawable.grouppickercell_icon_conversations) );
        placeholderArea.setInteractiveEnabled(1);

        return placeholderArea;
    }

    /**
     * The icon field holds either a resource id string or the given URL, so readers have to handle
     * both forms. A null or empty url selects the built-in home drawable.
     */
    public static CompanyArea createHomeArea(String url) {
        CompanyArea homeArea = new CompanyArea();
        homeArea.setId(String.valueOf(-7));
        homeArea.setType(String.valueOf(-7));
        homeArea.setName(LanguageManager.getString(StringDecryptor.decrypt(-6526312738228037206L)));
        if (TextUtils.isEmpty(url)) {
            homeArea.setIcon(String.valueOf(
                    R.drawable.grouppickercell_icon_home));
        } else {
            homeArea.setIcon(url);
        }
        // Starts with an empty list rather than null.
        homeArea.setCategories(new ArrayList<>());
        homeArea.setInteractiveEnabled(1);

        return homeArea;
    }

    /**
     * find() succeeds on a match anywhere in the text, not only on the whole string. Null text
     * throws from matcher.
     */
    public static boolean matchesInsensitivePattern(String text) {
        return insensitivePattern.matcher(text).find();
    }

    public static int parseColorWithInsert(String color, String insert) {
        // Drops the first character of color and rebuilds the string as a decrypted prefix, then
        // insert, then the rest. For "#112233" with insert "80", the tail "112233" follows
        // prefix+"80". Color.parseColor throws IllegalArgumentException if the result is not a
        // colour it accepts.
        return Color.parseColor(StringDecryptor.decrypt(-6526312952976402006L) + insert + color.substring(1));
    }

    public static void tintEndDrawable(EditText editText, int color) {
        // getCompoundDrawables returns left, top, right and bottom, so index 2 is the right-hand
        // drawable.
        Drawable drawable = editText.getCompoundDrawables()[2];
        if (drawable != null) {
            // mutate() gives this drawable its own state, so the filter does not reach other views
            // that share the same resource.
            drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    public static void tintStartDrawable(EditText editText, int color) {
        // Index 0 is the left-hand drawable.
        Drawable drawable = editText.getCompoundDrawables()[0];
        if (drawable != null) {
            drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Reads the static colours, so applyColorScheme must already have run.
     */
    public static void styleEditText(EditText editText) {
        applyEditTextTint(editText, primaryColor, highlightColor);
    }

    /**
     * A null switch, thumb or track is skipped. Unlike the EditText helpers, these drawables are
     * not mutated before filtering.
     */
    public static void tintSwitch(Switch mSwitch, int color) {
        if (mSwitch != null) {
            if (mSwitch.getThumbDrawable() != null) {
                mSwitch.getThumbDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
            if (mSwitch.getTrackDrawable() != null) {
                mSwitch.getTrackDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    public static void tintSpinner(Spinner spinner) {
        if (spinner != null) {
            // Uses the static primary colour in SRC_ATOP mode over the existing background.
            spinner.getBackground().setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    public static void tintCheckBox(CheckBox checkBox) {
        if (checkBox != null) {
            // ColorStateList picks the first matching state set, and the empty set matches every
            // state, so it has to stay last.
            int[][] states = new int[][] {
                    new int[] { android.R.attr.state_checked }, new int[] {}
            };

            // Both states use the primary colour, so checked and unchecked boxes look the same.
            int[] checkedColors = new int[] {
                    primaryColor, primaryColor
            };

            ColorStateList colorStateList = new ColorStateList(states, checkedColors);
            CompoundButtonCompat.setButtonTintList(checkBox, colorStateList);
        }
    }

    public static void tintRadioButton(RadioButton radio_button) {
        if (radio_button != null) {
            // A negative attribute means "not checked", so the two entries cover both states.
            int[][] button_state_list = {
                    {
                            -android.R.attr.state_checked
                    },
                    {
                            android.R.attr.state_checked
                    }
            };

            int color = primaryColor;

            int[] radio_states_colors = new int[] {
                    color, color
            };

            radio_button.setButtonTintList(new ColorStateList(button_state_list
                    , radio_states_colors) );
            // Forces a redraw so the new tint shows without waiting for another state change.
            radio_button.invalidate();
        }
    }

    /**
     * Fields are looked up with getDeclaredField, which sees only fields declared on that exact
     * class. Any failure, including a missing field, a zero resource id or an access error, is
     * caught silently and leaves the view as it was.
     */
    public static void tintReflectedDrawables(EditText editText, int color) {
        if (editText != null) {
            try {
                //Obtiene por reflexión un id de recurso del TextView.
                Field resField = TextView.class.getDeclaredField(
                        StringDecryptor.decrypt(-6526312768292808278L));
                resField.setAccessible(true);
                int drawableResId = resField.getInt(editText);

                //Obtiene por reflexión un objeto interno del TextView.
                Field ownerField = TextView.class.getDeclaredField(
                        StringDecryptor.decrypt(-6526312849897186902L));
                ownerField.setAccessible(true);
                Object owner = ownerField.get(editText);

                // ContextCompat.getDrawable throws Resources.NotFoundException for an unknown id;
                // the catch below absorbs it.
                Drawable drawable = ContextCompat.getDrawable(
                        editText.getContext(), drawableResId);
                // SRC_IN replaces the drawable's colours with the tint while keeping its alpha
                // shape.
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                //Asigna el drawable tintado dos veces al campo del objeto interno.
                Drawable[] drawables = new Drawable[] {
                        drawable, drawable
                };
                Field drawablesField = owner.getClass().getDeclaredField(
                        StringDecryptor.decrypt(-6526312884256925270L));
                drawablesField.setAccessible(true);
                // If this last step fails, the tinted drawable is created but never installed.
                drawablesField.set(owner, drawables);
            } catch (Exception e) {}
        }
    }

    /**
     * A null EditText is ignored. If EditTextTint.tint throws EditTextTintError, none of the later
     * steps in the try block run.
     */
    public static void applyEditTextTint(EditText editText, int color, int highlightColor) {
        ColorStateList stateList = ColorStateList.valueOf(color);

        if (editText != null) {
            try {
                EditTextTint.tint(editText, color);

                // On API 21 the framework setter is called directly; every other level goes
                // through ViewCompat.
                if (Build.VERSION.SDK_INT == 21) {
                    editText.setBackgroundTintList(stateList);
                } else {
                    ViewCompat.setBackgroundTintList(editText, stateList);
                }
                // The colour filter goes on top of the tint list so the background is coloured
                // even where the tint list is not applied.
                editText.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                editText.setHighlightColor(highlightColor);

                //Búsqueda por nombre.
                tintReflectedDrawables(editText, color);
                //Tint de los drawables.
                tintStartDrawable(editText, color);
                // The right-hand drawable always gets the fixed black30 resource colour, not the
                // colour passed in.
                tintEndDrawable(editText, editText.getContext().getResources().getColor(R.color.black30));

            } catch (EditTextTint.EditTextTintError e) {
                e.printStackTrace();
            } catch (NoSuchMethodError e) {
                e.printStackTrace();

                ViewCompat.setBackgroundTintList(editText, stateList);
                editText.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                tintReflectedDrawables(editText, color);
            }
        }
    }

    public static void styleEditTextWithHighlight(EditText editText, int color) {
        // Alpha 25 of 255 makes the highlight about 10% opaque. For example, 0xFF2196F3 becomes
        // 0x192196F3.
        applyEditTextTint(editText, color, ColorUtils.setAlphaComponent(color, 25) );
    }

    /**
     * Type -1 with no id set and no dismissable flag; createDismissableBanner is the variant with
     * id and type -2.
     */
    public static Banner createCustomBanner() {
        Banner banner = new Banner();
        banner.setColor(StringDecryptor.decrypt(-6526315164884559446L) );
        banner.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526315199244297814L)));
        banner.setImageSmall(StringDecryptor.decrypt(-6526315272258741846L) );
        banner.setUrl(StringDecryptor.decrypt(-6526315332388283990L) );
        banner.setCustomBanner(true);
        banner.setType(-1);

        return banner;
    }

    public static Banner createDismissableBanner() {
        Banner banner = new Banner();
        banner.setId(-2);
        banner.setColor(StringDecryptor.decrypt(-6526315499892008534L) );
        banner.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526315534251746902L)));
        banner.setImageSmall(StringDecryptor.decrypt(-6526315611561158230L) );
        banner.setUrl(StringDecryptor.decrypt(-6526315663100765782L) );
        // Marked dismissable, unlike createCustomBanner.
        banner.setDismissable(1);
        banner.setCustomBanner(true);
        banner.setType(-2);

        return banner;
    }

    /**
     * Pads both numbers with padTwoDigits and joins them with a separator string.
     */
    public static String formatRange(int num1, int num2) {
        String fmtNum1 = padTwoDigits(num1);
        String fmtNum2 = padTwoDigits(num2);

        //Rango entre 2 números.
        return fmtNum1 + StringDecryptor.decrypt(-6526314254351492694L) + fmtNum2;
    }

    public static String padTwoDigits(int number) {
        // Any number below 10, negatives included, gets a prefix string: 7 becomes prefix+"7" and
        // -3 becomes prefix+"-3", while 12 stays "12".
        return number < 10? StringDecryptor.decrypt(-6526314262941427286L) + number :
                String.valueOf(number);
    }

    /**
     * Type 7 and type 6 each get their own label key; every other value keeps the default label.
     */
    public static String getCategoryLabel(int category_type) {
        String categoryLabel = LanguageManager.getString(StringDecryptor.decrypt(-6526314271531361878L));
        if (category_type == 7) {
            categoryLabel = LanguageManager
                    .getString(StringDecryptor.decrypt(-6526314340250838614L));
        }
        if (category_type == 6) {
            categoryLabel = LanguageManager
                    .getString(StringDecryptor.decrypt(-6526314408970315350L));
        }
        return categoryLabel;
    }

    /**
     * Types 4 to 7 choose a singular or plural key; any other type returns one label whatever
     * is_singular says.
     */
    public static String getTypeLabel(boolean is_singular,
                                      int type) {
        String typeLabel;

        if (type == 4){
            typeLabel = is_singular ? LanguageManager
                    .getString(StringDecryptor.decrypt(-6526311106140464726L)) : LanguageManager
                    .getString(StringDecryptor.decrypt(-6526311140500203094L));
        } else if (type == 5) {

            typeLabel = is_singular ? LanguageManager
                    .getString(StringDecryptor.decrypt(-6526310852737394262L)) : LanguageManager
                    .getString(StringDecryptor.decrypt(-6526310908571969110L));
        } else if (type == 6) {

            typeLabel = is_singular ? LanguageManager
                    .getString(StringDecryptor.decrypt(-6526311007356216918L)) : LanguageManager
                    .getString(StringDecryptor.decrypt(-6526311058895824470L));
        } else if (type == 7) {

            typeLabel = is_singular ? LanguageManager
                    .getString(StringDecryptor.decrypt(-6526310960111576662L)) : LanguageManager
                    .getString(StringDecryptor.decrypt(-6526310985881380438L));
        } else {
            typeLabel = LanguageManager.getString(StringDecryptor.decrypt(-6526311170564974166L));
        }

        return typeLabel;
    }

    public static boolean isTypeOne(int type) {
        return type==1;
    }

    public static boolean isCountOne(int count) {
        return count == 1;
    }

    /**
     * Maps Calendar constants (SUNDAY=1 to SATURDAY=7) to Sunday=0 through Saturday=6:
     * Calendar.MONDAY (2) returns 1. Any other input gets null from the map, and unboxing it
     * throws NullPointerException.
     */
    public static int toZeroBasedDay(int oneBased) {
        HashMap<Integer, Integer> dias = new HashMap<>();

        dias.put(Calendar.MONDAY, 1);
        dias.put(Calendar.TUESDAY, 2);
        dias.put(Calendar.WEDNESDAY, 3);
        dias.put(Calendar.THURSDAY, 4);
        dias.put(Calendar.FRIDAY, 5);
        dias.put(Calendar.SATURDAY, 6);
        dias.put(Calendar.SUNDAY, 0);

        return dias.get(oneBased);
    }

    /**
     * Wraps Saturday (7) to Sunday (1), and Friday (6) returns 7. As in toZeroBasedDay, a
     * non-weekday input unboxes null and throws.
     */
    public static int nextDay(int day) {
        HashMap<Integer, Integer> dias_pos = new HashMap<>();

        dias_pos.put(Calendar.MONDAY, Calendar.TUESDAY);
        dias_pos.put(Calendar.TUESDAY, Calendar.WEDNESDAY);
        dias_pos.put(Calendar.WEDNESDAY, Calendar.THURSDAY);
        dias_pos.put(Calendar.THURSDAY, Calendar.FRIDAY);
        dias_pos.put(Calendar.FRIDAY, Calendar.SATURDAY);
        dias_pos.put(Calendar.SATURDAY, Calendar.SUNDAY);
        dias_pos.put(Calendar.SUNDAY, Calendar.MONDAY);

        return dias_pos.get(day);
    }

    /**
     * Builds the day-of-month number, a separator and the upper-cased weekday label, or the
     * "today" label when is_today is set. Any exception, such as an unparseable date, returns a
     * fixed fallback span.
     */
    public static SpannableString formatDaySpan(String readable_date, boolean is_today) {
        SpannableString span;
        try {
            Calendar calendar = Calendar.getInstance();

            Date date = DateUtils.parseDate(readable_date);
            calendar.setTime(date);

            String dayNumber = String.valueOf(calendar.get(Calendar.DATE));
            String dayText = getWeekdayLabel(calendar.get(Calendar.DAY_OF_WEEK));

            if(is_today) {
                dayText = LanguageManager.getString(StringDecryptor.decrypt(-6526311269349221974L));
            }

            dayText = dayText.toUpperCase();
            String formatted = dayNumber + StringDecryptor.decrypt(-6526311333773731414L) + dayText;
            span = new SpannableString(formatted);
            span.setSpan(new StyleSpan(Typeface.BOLD), 0, dayNumber.length(), Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            // The +1 offsets assume the separator is one character. For "15" and a three-letter
            // label, bold covers 0 to 2 and the 0.6 size covers 3 to 6.
            span.setSpan(new RelativeSizeSpan(0.6f), dayNumber.length() + 1, dayNumber.length
                    () + dayText.length() + 1, 0);

            // Today's span is white and other days are gray, across the whole text.
            if(is_today) {
                span.setSpan(new ForegroundColorSpan(Color.WHITE), 0, span.length(), 0);
            } else {
                span.setSpan(new ForegroundColorSpan(Color.GRAY), 0, span.length(), 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
            span = new SpannableString(StringDecryptor.decrypt(-6526311342363666006L));
        }
        return span;
    }

    /**
     * Null or empty text returns an empty list. The pattern is compiled again on every call.
     */
    public static ArrayList<String> extractTokens(String text) {
        ArrayList<String> tokens = new ArrayList<>();
        if(!TextUtils.isEmpty(text)) {

            Pattern pattern = Pattern.compile(
                    StringDecryptor.decrypt(-6526312961566336598L) );
            Matcher matcher = pattern.matcher(text);

            while (matcher.find()) {
                String token = matcher.group();
                if(token.startsWith(StringDecryptor.decrypt(-6526313330933524054L)) &&
                        token.endsWith(StringDecryptor.decrypt(-6526313339523458646L)) ) {
                    // When a token begins and ends with the delimiter strings, one character is
                    // cut from each end, which assumes both delimiters are single characters.
                    token = token.substring(1, token.length()-1);
                }

                tokens.add(token);
            }
        }
        return tokens;
    }

    public static com.valtevel.woworker.customviews.event_view.DateParts parseEventItem(String event) {
        // The formatted date must split into at least three parts, or the array access throws
        // ArrayIndexOutOfBoundsException.
        String formatted = DateUtils.formatDate(event, StringDecryptor.decrypt(-6526311200629745238L) );
        String parts[] = formatted.split(StringDecryptor.decrypt(-6526311260759287382L) );
        return new com.valtevel.woworker.customviews.event_view.DateParts(parts[0], parts[1], parts[2]);
    }

    /**
     * Passes whole hours and leftover whole minutes to the format; leftover seconds are dropped.
     * 3725 s gives 1 hour and 2 minutes.
     */
    public static String formatTimeHhMm(long seconds) {
        long hh = TimeUnit.SECONDS.toHours(seconds);
        // Seconds left after removing full hours.
        long mm = seconds - TimeUnit.HOURS.toSeconds(hh);
        // Despite its name, ss holds whole minutes of the leftover seconds.
        long ss = TimeUnit.SECONDS.toMinutes(mm);

        mm -= TimeUnit.MINUTES.toSeconds(ss);
        return String.format(StringDecryptor.decrypt(-6526311943659087446L), hh, ss);
    }

    public static String formatDuration(long duration) {
        String result;

        // Rounds to the nearest whole minute first, so 5430 s becomes 5460 s: 1 hour with 1860 s
        // left, which gives ss = 31 minutes.
        duration = roundToHalfMinute(duration);

        long hh = TimeUnit.SECONDS.toHours(duration);
        long mm = duration - TimeUnit.HOURS.toSeconds(hh);
        long ss = TimeUnit.SECONDS.toMinutes(mm);

        mm -= TimeUnit.MINUTES.toSeconds(ss);

        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(2);

        // Uses hours plus minutes when both are non-zero and hours alone on an exact hour. In
        // every other case minutes alone are shown, so under 30 s shows 0 minutes.
        if(hh > 0 && ss > 0) {

            result = decimalFormat.format((float) hh) + StringDecryptor.decrypt(-6526311896414447190L) +
                    decimalFormat.format((float) ss) + StringDecryptor.decrypt(-6526311909299349078L);
        } else if(hh > 0) {

            result = decimalFormat.format((float) hh) + StringDecryptor.decrypt(-6526311917889283670L);
        } else {

            result = decimalFormat.format((float) ss) + StringDecryptor.decrypt(-6526311926479218262L);
        }
        return result;
    }

    /**
     * Lower-cases with the default locale and compares against four fixed values. Null throws.
     */
    public static boolean isOneOfKnownValues(String extension) {
        extension = extension.toLowerCase();
        return extension.equals(StringDecryptor.decrypt(-6526313373883197014L) ) ||
                extension.equals(StringDecryptor.decrypt(-6526313391063066198L) ) ||
                extension.equals(StringDecryptor.decrypt(-6526313408242935382L) ) ||
                extension.equals(StringDecryptor.decrypt(-6526313429717771862L) );
    }

    public static String substringAfterLast(String text) {
        // With no separator, lastIndexOf returns -1 and the whole string comes back. The +1
        // assumes the separator is one character.
        return text.substring(text.lastIndexOf(StringDecryptor.decrypt(-6526314219991754326L)) + 1);
    }

    public static String getLastToken(String url) {
        // split drops trailing empty strings, so a trailing separator does not make an empty last
        // token.
        String[] parts = url.split(StringDecryptor.decrypt(-6526315723230307926L) );
        return parts[parts.length-1];
    }

    public static String getLastSegment(String url) {
        // Null or empty input returns a fixed string instead of throwing.
        if(TextUtils.isEmpty(url)) {
            return StringDecryptor.decrypt(-6526315667395733078L) ;
        }
        return url.substring(url.lastIndexOf(StringDecryptor.decrypt(-6526315671690700374L) ) + 1);
    }

    public static String getLanguageCode() {
        // Returns the language code of the default locale, not a full language tag.
        return Locale.getDefault().getLanguage();
    }

    /**
     * distanceTo returns metres, and Math.round gives whole metres before the three formatting
     * bands are chosen.
     */
    public static String formatDistance(double origin_lat, double origin_long, double destination_lat, double destination_long) {
        String formatted_distance;

        Location origin_location = new Location(StringDecryptor.decrypt(-6526315109049984598L) );
        origin_location.setLatitude(origin_lat);
        origin_location.setLongitude(origin_long);

        Location destination_location = new Location(StringDecryptor.decrypt(-6526315113344951894L) );
        destination_location.setLatitude(destination_lat);
        destination_location.setLongitude(destination_long);

        double numeric_distance = Math.round(origin_location.distanceTo(destination_location));
        //Menos de un metro.
        if (numeric_distance < 1) {
            formatted_distance = StringDecryptor.decrypt(-6526315117639919190L) ;
        } else if (numeric_distance < 1000) {
            // Concatenating a double prints a decimal part, so 250 m gives "250.0" followed by the
            // unit string.
            formatted_distance = numeric_distance + StringDecryptor.decrypt(-6526315121934886486L) ;
        } else {
            // At 1000 m or more the value is divided by 1000, so 1534 m is passed to the format as
            // 1.534.
            formatted_distance = String.format(StringDecryptor.decrypt(-6526315130524821078L) , numeric_distance / 1000) +
                    StringDecryptor.decrypt(-6526315151999657558L) ;
        }

        return formatted_distance;
    }

    /**
     * Linear scale of the width: 1080 gives about 367.0.
     */
    public static float toScaledSize(int screenWidth) {
        return screenWidth * 0.3398058f;
    }

    /**
     * Loops until no start marker is left. Each start marker needs an end marker after it, and
     * that end marker needs an inner marker after it; otherwise indexOf returns -1 and substring
     * throws.
     */
    private static String replaceMarkers(String text) {
        String startMarker = StringDecryptor.decrypt(-6526314829877110358L);
        while(text.contains(startMarker)) {
            int startIndex = text.indexOf(startMarker);
            int endMarkerIndex = text.indexOf(StringDecryptor.decrypt(-6526314911481488982L), startIndex);
            int innerIndex = text.indexOf(StringDecryptor.decrypt(-6526314920071423574L), endMarkerIndex);
            // The inner marker lies at or after endMarkerIndex, so this splice leaves the text
            // before it unchanged and both saved indexes stay valid.
            text = text.substring(0, innerIndex) + StringDecryptor.decrypt(-6526314954431161942L) +
                        text.substring(innerIndex + StringDecryptor.decrypt(-6526314988790900310L).length());

            String segment = text.substring(startIndex, endMarkerIndex);
            // Replacing the start marker inside the segment is what removes it, so the loop moves
            // forward on each pass.
            segment = segment.replace(startMarker, StringDecryptor.decrypt(-6526315023150638678L)).
                    replace(StringDecryptor.decrypt(-6526315078985213526L), StringDecryptor.decrypt(-6526315091870115414L) );
            text = text.substring(0, startIndex) + segment + text.substring(endMarkerIndex);
        }
        return text;
    }

    /**
     * Inclusive on both ends: 3 and 5 give nextInt(3)+3, so 3, 4 or 5. If b is less than a, the
     * bound is 0 or negative and nextInt throws IllegalArgumentException.
     */
    public static int randomInRange(int a, int b) {
        int min = a;
        int max = b;

        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    }

    public static boolean containsMarker(String isInContent) {
        // A plain substring test; null content throws.
        return isInContent.contains(StringDecryptor.decrypt(-6526316187086775894L) );
    }

    /**
     * Type -1 profiles take their name from the last token of the container plus a suffix; every
     * other type uses the stored file name.
     */
    public static String buildDocumentFileName(DocumentProfile profile) {
        String fileName;
        if(profile.getType() == -1) {
            fileName = getLastToken(profile.getContainer()) + StringDecryptor.decrypt(-6526315680280634966L);
        } else {
            fileName = profile.getFileName();
        }

        if(!TextUtils.isEmpty(fileName)) {
            // Prefixes six hex digits of the hash of name, container and date-time, so the same
            // file name with a different container or time gives a different result.
            String hash = WorkerUtils.hashToHex(fileName + profile.getContainer() + profile.getDateTime()).substring(0, 6);
            fileName = hash + fileName;
        }

        return fileName;
    }

    /**
     * An empty source or null replacement returns a fixed string. Otherwise every literal
     * occurrence of the placeholder is replaced, with no regex.
     */
    public static String replaceOrDefault(String source, String replacement) {
        final String empty = StringDecryptor.decrypt(-6526313970883651158L);
        if(TextUtils.isEmpty(source) || replacement == null) {
            return empty;
        }

        return source.replace(StringDecryptor.decrypt(-6526313975178618454L) , replacement);
    }

    public static String replacePlaceholders(
            String source,
            String firstReplacement,
            String secondReplacement) {
        final String empty = StringDecryptor.decrypt(-6526313992358487638L);
        if(TextUtils.isEmpty(source) || firstReplacement == null || secondReplacement == null) {
            return empty;
        }
        // The first placeholder is replaced before the second, so if firstReplacement contains the
        // second placeholder, that text is replaced too.
        String first = source.replace(StringDecryptor.decrypt(-6526313996653454934L) ,
                firstReplacement);
        String second = first.replace(StringDecryptor.decrypt(-6526314013833324118L) ,
                secondReplacement);
        return second;
    }

    /**
     * Writes the count, a separator and then a label: 1 uses the singular label, above 1 the
     * plural, and 0 or negative counts the default label, so 3 gives "3"+separator+plural.
     */
    public static String padCategoryCount(String defaultLabel,
                                          String singularLabel,
                                          String pluralLabel,
                                          int count) {
        StringBuilder padded = new StringBuilder();
        padded.append(count).append(StringDecryptor.decrypt(-6526312759702873686L) );
        if(count == 1) {
            padded.append(singularLabel);
        } else if(count > 1) {
            padded.append(pluralLabel);
        } else {
            padded.append(defaultLabel);
        }
        return padded.toString();
    }

    /**
     * A missing match returns the string length, which sorts after real indexes and also works as
     * a substring end meaning "to the end".
     */
    private static int indexOfOrLength(String haystack, String index, int offset) {
        int lowercaseIndex = haystack.indexOf(index, offset);
        if(lowercaseIndex == -1) {
            return haystack.length();
        }

        return lowercaseIndex;
    }

    public static String toHexColor(int color_int) {
        // The mask drops the alpha byte and keeps 24-bit RGB, so 0x80FF0000 is formatted as
        // 0xFF0000.
        return String.format(StringDecryptor.decrypt(-6526314228581688918L), (0xffffff & color_int));
    }

    /**
     * Weights the 0-255 channels with the standard red, green and blue luminance weights, without
     * gamma correction, and ignores alpha. Pure green (182.4) counts as dark, yellow (236.6) and
     * white (255) do not.
     */
    public static boolean isDarkColor(int color_int) {
        final double red_constant = 0.2126;
        final double green_constant = 0.7152;
        final double blue_constant = 0.0722;
        final double corte = 190;


        double luminance = (red_constant * Color.red(color_int)) + (green_constant * Color.green(color_int))
                + (blue_constant * Color.blue(color_int));

        return luminance < corte;
    }

    /**
     * Help text is the decrypted string itself, not a LanguageManager lookup as in
     * createNetworkCategory. The id -7 matches createHomeArea.
     */
    public static Category createHomeCategory() {
        Category other_category = new Category();
        other_category.setName(LanguageManager
                .getString(StringDecryptor.decrypt(-6526312003788629590L)));
        other_category.setImage(StringDecryptor.decrypt(-6526312025263466070L));
        other_category.setId(String.valueOf(-7));
        other_category.setType(5);
        other_category.setInteractiveEnabled(1);
        other_category.setCreateEnabled(1);
        other_category.setHelpMsg(StringDecryptor.decrypt(-6526312029558433366L));

        return other_category;
    }

    /**
     * Every call first resets all four colours, so invalid or missing inputs bring back the
     * defaults instead of keeping older values. Primary and secondary must not be null because
     * they go straight to matchesRegex; the accent is checked with isEmpty first.
     */
    public static void applyColorScheme(String primaryColor, String secondarryColor, String accentColor) {
        WorkerUtils.primaryColor = Color.BLUE;
        WorkerUtils.secondaryColor = Color.GRAY;
        WorkerUtils.accentColor = Color.GRAY;
        WorkerUtils.highlightColor = Color.BLUE;

        if(matchesRegex(primaryColor)) {
            WorkerUtils.primaryColor = Color.parseColor(primaryColor);
            // The highlight is built from a decrypted prefix plus the primary string without its
            // first character.
            WorkerUtils.highlightColor = Color.parseColor(StringDecryptor.decrypt(-6526314031013193302L) +
                    primaryColor.substring(1));

            // The accent follows the primary colour only when no accent string is given; an
            // invalid, non-empty accent stays gray.
            if(TextUtils.isEmpty(accentColor)) {
                WorkerUtils.accentColor = Color.parseColor(primaryColor);
            }
        }

        if(matchesRegex(secondarryColor)) {
            WorkerUtils.secondaryColor = Color.parseColor(secondarryColor);
        }
        if(!TextUtils.isEmpty(accentColor) && matchesRegex(accentColor)) {
            WorkerUtils.accentColor = Color.parseColor(accentColor);
        }
    }

    private static boolean matchesRegex(String hexColor) {
        StringDecryptor.decrypt(-6526314048193062486L) ;
        String pattern = StringDecryptor.decrypt(-6526314134092408406L) ;
        Pattern hexColorPattern = Pattern.compile(pattern);
        // matches() needs the whole string to fit the pattern, unlike the find() used for
        // insensitivePattern. The pattern is compiled on every call.
        return hexColorPattern.matcher(hexColor).matches();
    }

    /**
     * Any failure is wrapped in a Throwable that carries the original message. The finally block
     * releases the retriever on both the success and failure paths.
     */
    public static Bitmap getVideoFrame(String videoPath) throws Throwable {
        MediaMetadataRetriever retriever = null;
        Bitmap bitmap;
        try {

            retriever = new MediaMetadataRetriever();
            if(Build.VERSION.SDK_INT >= 14) {

                // The overload with a headers map is used here, given an empty map.
                retriever.setDataSource(videoPath, new HashMap<String, String>());
            } else {
                retriever.setDataSource(videoPath);
            }
            bitmap = retriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
            throw new Throwable(StringDecryptor.decrypt(-6526315731820242518L)  + e.getMessage());
        } finally {
            if(retriever != null) {
                retriever.release();
            }
        }
        return bitmap;
    }

    /**
     * Keeps categories of type 5, 6 or 7 in their original order, in a new list; the input list is
     * not changed.
     */
    public static ArrayList<Category> filterCategoriesByType(ArrayList<Category> all_cats) {
        ArrayList<Category> filtered_cats = new ArrayList<>();
        for(Category category : all_cats) {
            if(category.getType() == 7 ||
                    category.getType() == 6 ||
                    category.getType() == 5) {
                filtered_cats.add(category);
            }
        }

        return filtered_cats;
    }

    /**
     * Maps the Calendar weekday constants to localized labels; any other value returns a fixed
     * string without a lookup.
     */
    private static String getWeekdayLabel(int weekday) {
        if (weekday == java.util.Calendar.MONDAY) {
            return LanguageManager.getString(StringDecryptor.decrypt(-6526311411083142742L));

        } else if (weekday == java.util.Calendar.TUESDAY) {
            return LanguageManager.getString(StringDecryptor.decrypt(-6526311479802619478L));

        } else if (weekday == java.util.Calendar.WEDNESDAY) {
            return LanguageManager.getString(StringDecryptor.decrypt(-6526311548522096214L));

        } else if (weekday == java.util.Calendar.THURSDAY) {
            return LanguageManager.getString(StringDecryptor.decrypt(-6526311617241572950L));

        } else if (weekday == java.util.Calendar.FRIDAY) {
            return LanguageManager.getString(StringDecryptor.decrypt(-6526311685961049686L));

        } else if (weekday == java.util.Calendar.SATURDAY) {
            return LanguageManager.getString(StringDecryptor.decrypt(-6526311754680526422L));

        } else if (weekday == java.util.Calendar.SUNDAY) {
            return LanguageManager.getString(StringDecryptor.decrypt(-6526311823400003158L));

        } else {
            return StringDecryptor.decrypt(-6526311892119479894L) ;
        }
    }

    public static String microToDecimal(String microPoints) {
        // The input must parse as an int, or NumberFormatException is thrown. "40416775" becomes
        // 40.416775 before formatting.
        double micro = Double.valueOf(Integer.parseInt(microPoints)) * 0.000001;
        DecimalFormat formatter = new DecimalFormat(StringDecryptor.decrypt(-6526313348113393238L));
        return formatter.format(micro);
    }

    public static String removeAccents(String text) {
        if(TextUtils.isEmpty(text)) {
            return StringDecryptor.decrypt(-6526315980928345686L);
        }
        // NFD splits characters such as 'é' into a base letter and a separate combining mark, so
        // the following pattern can act on the mark alone.
        text = Normalizer.normalize(text, Normalizer.Form.NFD);
        text = text.replaceAll(StringDecryptor.decrypt(-6526315985223312982L), StringDecryptor.decrypt(-6526316041057887830L) );
        return text;
    }

    public static int withAlpha(int originalColor, float alphaRatio) {
        // Scales the existing alpha and rounds it: a ratio of 0.5 on alpha 255 gives 127.5, which
        // rounds to 128. RGB stays the same.
        int a = Math.round( Color.alpha(originalColor) * alphaRatio);
        int r = Color.red(originalColor);
        int g = Color.green(originalColor);
        int b = Color.blue(originalColor);
        return Color.argb(a, r, g, b);
    }

    public static boolean hasExpectedSuffix(String fileName) {
        // The extension is the text after the last separator; with no separator, the whole
        // lower-cased name is compared.
        String fileExt = fileName.substring(fileName.lastIndexOf(StringDecryptor.decrypt(-6526313446897641046L)) + 1).toLowerCase().toLowerCase();
        return fileExt.equals(StringDecryptor.decrypt(-6526313455487575638L) );
    }

    /**
     * Upper-cases the first letter after the start or any whitespace and leaves every other
     * character as it is. "hello  wORLD" gives "Hello  WORLD".
     */
    public static String capitalizeWords(String text) {
        if(TextUtils.isEmpty(text)) {
            return text;
        }

        boolean capitalize = true;
        char[] chars = text.toCharArray();
        StringBuilder capitalized = new StringBuilder();
        for (char c : chars) {
            // Non-letters do not clear the flag, so "(hello" becomes "(Hello".
            if(capitalize && Character.isLetter(c)) {
                capitalized.append(Character.toUpperCase(c));
                capitalize = false;
            } else {
                if(Character.isWhitespace(c)) {
                    capitalize = true;
                }
                capitalized.append(c);
            }
        }

        return capitalized.toString();
    }

    public static SpannableString formatTitleSpan(String readable_date) {
        SpannableString span;
        try {

            String formatted = DateUtils.formatDate(readable_date, StringDecryptor.decrypt(-6526311346658633302L) );
            formatted = formatted.toUpperCase();
            span = new SpannableString(formatted);
            // Bold runs up to the first separator and the smaller size from there to the end. If
            // the separator is missing, indexOf returns -1, setSpan throws, and the fallback span
            // is returned.
            span.setSpan(new StyleSpan(Typeface.BOLD), 0, formatted.indexOf(StringDecryptor.decrypt(-6526311389608306262L) ),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new RelativeSizeSpan(0.6f), formatted.indexOf(StringDecryptor.decrypt(-6526311398198240854L) ),
                    formatted.length(), 0);
            span.setSpan(new ForegroundColorSpan(Color.GRAY), 0, span.length(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            span = new SpannableString(StringDecryptor.decrypt(-6526311406788175446L));
        }
        return span;
    }

    /**
     * Returns a rotated copy for 90, 180 or 270 degree orientations. Normal, undefined (the
     * default 0) and other orientations return the input bitmap as it is, as does an IOException.
     */
    public static Bitmap rotateBitmapByExif(InputStream is, Bitmap bitmap) {
        try {
            ExifInterface exif = new ExifInterface(is);
            int orientation = exif.getAttributeInt(StringDecryptor.decrypt(-6526313472667444822L), 0);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:

                    Log.d(StringDecryptor.decrypt(-6526313524207052374L), StringDecryptor.decrypt(-6526313549976856150L) );
                    return rotateBitmap(bitmap, 90);
                case ExifInterface.ORIENTATION_ROTATE_180:

                    Log.d(StringDecryptor.decrypt(-6526313614401365590L), StringDecryptor.decrypt(-6526313640171169366L) );
                    return rotateBitmap(bitmap, 180);
                case ExifInterface.ORIENTATION_ROTATE_270:

                    Log.d(StringDecryptor.decrypt(-6526313708890646102L), StringDecryptor.decrypt(-6526313734660449878L) );
                    return rotateBitmap(bitmap, 270);
                // Normal orientation only logs its own message before sharing the default return.
                case ExifInterface.ORIENTATION_NORMAL:

                    Log.d(StringDecryptor.decrypt(-6526313803379926614L), StringDecryptor.decrypt(-6526313829149730390L) );
                    // continúa en el caso por defecto
                default:

                    Log.d(StringDecryptor.decrypt(-6526313910754109014L), StringDecryptor.decrypt(-6526313936523912790L) );
                    return bitmap;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return bitmap;
        }
    }

    private static Bitmap rotateBitmap(Bitmap bitmap, float degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // filter=true smooths the rotated pixels. For 90 and 270 degrees the result swaps width
        // and height, and the source bitmap is left as it is.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);
    }

    /**
     * Children are deleted before the directory itself, because File.delete does not remove a
     * non-empty directory. Return values are ignored, so failed deletions go unreported.
     */
    public static void deleteRecursively(File file) {
        if(file.exists()) {
            if(file.isDirectory()) {
                File[] children = file.listFiles();
                for(int i = 0; i < children.length; i++) {

                    if(children[i].isDirectory()) {
                        deleteRecursively(children[i]);
                    } else {
                        children[i].delete();
                    }
                }
            }
            file.delete();
        }
    }

    public static Spanned fromHtmlCompat(String htmlText) {
        // From API 24 the mode-taking overload is used; FROM_HTML_MODE_LEGACY keeps the same
        // output as the one-argument form used on older versions.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(htmlText);
    }

    /**
     * Rounds seconds to the nearest whole minute, half up: 90 gives 120 and 89 gives 60. Java's
     * remainder keeps the sign, so -40 and -10 both come out as 0.
     */
    public static long roundToHalfMinute(long value) {
        long remainder = value % 60;
        if(remainder >= 30) {

            value += 60 - remainder;
        } else {

            value -= remainder;
        }
        return value;
    }

    public static int getTimeZoneOffsetHours() {
        // The offset includes daylight saving at the current moment. Integer division truncates,
        // so +5:30 gives 5 and -3:30 gives -3.
        return TimeZone.getDefault().getOffset((new Date()).getTime()) / 3600000;
    }

    public static SpannableString linkifyUrls(Spanned inputText) {
        // Existing URLSpans are saved first because Linkify.addLinks with a mask removes URLSpans
        // already in the text.
        URLSpan[] currentSpans = inputText.getSpans(0, inputText.length(), URLSpan.class);
        SpannableString tagText = new SpannableString(inputText);
        int flags = Linkify.ALL;
        Linkify.addLinks(tagText, flags);

        for(URLSpan span : currentSpans) {
            int end = inputText.getSpanEnd(span);
            int start = inputText.getSpanStart(span);
            // The copy has the same characters, so the original offsets still apply when the saved
            // spans are put back.
            tagText.setSpan(span, start, end, 0);
        }

        return tagText;
    }

    public static String replaceSequence(String original) {
        // A literal replacement of every occurrence; null input throws.
        return original.replace(StringDecryptor.decrypt(-6526316174201874006L), StringDecryptor.decrypt(-6526316182791808598L) );
    }

    public static String getMimeType(String url) {
        String type = null;
        if(url != null) {
            // With no separator the whole url is used as the extension. A null url or an extension
            // MimeTypeMap does not know returns null.
            String extension = url.substring(url.lastIndexOf(StringDecryptor.decrypt(-6526315100460050006L)) + 1);
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }

    public static CharSequence trimEnd(CharSequence original) {
        // Null returns a fixed string instead of throwing.
        if(original == null) {
            return StringDecryptor.decrypt(-6526314503459595862L);
        }

        int end = original.length();
        // retrocede mientras el último carácter sea un espacio
        while(--end >= 0 && Character.isWhitespace(original.charAt(end))) {
        }

        return original.subSequence(0, end + 1);
    }

    public static String trimTrailingSuffixes(String original) {
        StringDecryptor.decrypt(-6526314507754563158L);
        StringDecryptor.decrypt(-6526314533524366934L);
        // Keeps stripping either suffix, trimming whitespace after each cut, until the string ends
        // with neither. Text + suffixA + " " + suffixB loses suffixB, then the space, then
        // suffixA.
        while(original.endsWith(StringDecryptor.decrypt(-6526314542114301526L))
                || original.endsWith(StringDecryptor.decrypt(-6526314567884105302L))) {
            if(original.endsWith(StringDecryptor.decrypt(-6526314576474039894L))) {
                original = original.substring(0, original.length()
                        - StringDecryptor.decrypt(-6526314602243843670L).length()).trim();
            } else if(original.endsWith(StringDecryptor.decrypt(-6526314628013647446L))) {
                original = original.substring(0, original.length()
                        - StringDecryptor.decrypt(-6526314636603582038L).length()).trim();
            }
        }
        return original;
    }
}
