/*
 * Maps each VideoProvider constant's runtime ordinal to a fixed case number from 1 to 12. A switch
 * on map[provider.ordinal()] therefore stays correct even if the enum's order changes. A constant
 * missing at runtime raises NoSuchFieldError, which is caught and skipped. Its slot then keeps 0,
 * which matches no case.
 */
package app.blocks2;

import io.intercom.android.sdk.blocks.lib.VideoProvider;

public abstract class VideoProviderIndex
{
    public static final int[] $SwitchMap$io$intercom$android$sdk$blocks$lib$VideoProvider;

    static
    {
        // The array is sized to the runtime enum length, so every ordinal is a valid index, and
        // constants not listed below keep 0.
        int[] map = new int[VideoProvider.values().length];
        try
        {
            // Example: if YOUTUBE has ordinal 3 at runtime, map[3] becomes 1, and the switch takes
            // case 1 for YouTube.
            map[VideoProvider.YOUTUBE.ordinal()] = 1;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            map[VideoProvider.VIMEO.ordinal()] = 2;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            map[VideoProvider.WISTIA.ordinal()] = 3;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            map[VideoProvider.LOOM.ordinal()] = 4;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            map[VideoProvider.VIDYARD.ordinal()] = 5;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            map[VideoProvider.BRIGHTCOVE.ordinal()] = 6;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            map[VideoProvider.JWPLAYER.ordinal()] = 7;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            map[VideoProvider.MICROSOFTSTREAM.ordinal()] = 8;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            map[VideoProvider.SYNTHESIA.ordinal()] = 9;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            map[VideoProvider.GUIDDE.ordinal()] = 10;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            map[VideoProvider.DESCRIPT.ordinal()] = 11;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            map[VideoProvider.UNKNOWN.ordinal()] = 12;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        // The field is assigned only after every entry is filled, and class initialisation
        // finishes before other code reads it, so readers always see the full table.
        $SwitchMap$io$intercom$android$sdk$blocks$lib$VideoProvider = map;
    }
}
