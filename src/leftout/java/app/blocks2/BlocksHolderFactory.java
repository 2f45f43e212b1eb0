/*
 * Builds a BlocksViewHolder that assigns a renderer to each block type, using the theme, link
 * handler, data source, callbacks and other collaborators given at construction. Several block
 * types share one renderer: a single TextBlock serves heading and subheading, another serves both
 * list kinds, and a third serves both attachment kinds. One ButtonBlock covers plain, Twitter and
 * Facebook buttons. Each call creates new renderers, so two holders never share them.
 */
package app.blocks2;

import app.account.TypefaceProtocolHandler;
import app.bridge3.TaggedDispatcher;
import app.buttons.ButtonBlock;
import app.compression.CompressionMethods;
import app.delegate.TaggedDelegate;
import app.deduper.ConversationRepository;
import app.imagetext.ImageTextBlock;
import app.injector.Theme;
import app.purchases2.ConversationRatingBlock;

import com.google.gson.Gson;

import io.intercom.android.sdk.blocks.lib.BlocksViewHolder;
import io.intercom.android.sdk.blocks.messengercard.MessengerCard;
import io.intercom.android.sdk.metrics.MetricTracker;

import tracing.VideoBlock;

public final class BlocksHolderFactory
{
    public final Theme theme;
    public final LinkHandler linkHandler;
    public final TaggedDelegate dataSource;
    public final ConversationRepository callbacks;
    public final MetricTracker metricTracker;
    public final String conversationId;
    public final ActionListener actionHandler;
    public final Gson gson;

    public BlocksHolderFactory(TaggedDelegate dataSource, ConversationRepository callbacks, Theme theme,
            String conversationId, ActionListener actionHandler, LinkHandler linkHandler, Gson gson,
            MetricTracker metricTracker)
    {
        this.dataSource = dataSource;
        this.callbacks = callbacks;
        this.theme = theme;
        this.conversationId = conversationId;
        this.actionHandler = actionHandler;
        this.linkHandler = linkHandler;
        this.gson = gson;
        this.metricTracker = metricTracker;
    }

    /**
     * layout is stored on the holder as given, and style is passed to every renderer that takes a
     * style.
     */
    public final BlocksViewHolder createBlocksViewHolder(int layout, int style)
    {
        BlocksViewHolder result = new BlocksViewHolder();
        LinkHandler linkHandler = this.linkHandler;
        Theme theme = this.theme;

        ButtonBlock buttonBlock = new ButtonBlock(style, theme, linkHandler);
        TextBlock textBlock = new TextBlock(style, theme);
        // Because these instances are shared, any per-instance state in them is also shared by
        // every block type mapped to them.
        TextBlock listBlock = new TextBlock(style, theme);
        TextBlock attachmentBlock = new TextBlock(style, theme);

        result.setLayout(layout);
        // Paragraph here and link further down each get their own TextBlock rather than one of the
        // shared ones.
        result.setParagraph(new TextBlock(style, theme));

        result.setHeading(textBlock);
        result.setSubheading(textBlock);

        result.setCode(new TypefaceProtocolHandler());
        result.setUnorderedList(listBlock);
        result.setOrderedList(listBlock);

        // Network images get the data source and action handler, while local images are built from
        // the style alone.
        result.setImage(new NetworkImageBlock(style, dataSource, actionHandler));
        result.setLocalImage(new ImageBlock(style));

        // Buttons
        result.setButton(buttonBlock);

        // Attachments
        result.setAttachmentList(attachmentBlock);
        result.setLocalAttachment(attachmentBlock);

        result.setTwitterButton(buttonBlock);
        result.setFacebookButton(buttonBlock);

        // Videos
        result.setVideo(new VideoBlock());
        result.setVideoFile(new LegacyReactDelegate(theme));

        // Misc
        result.setLink(new TextBlock(style, theme));
        result.setConversationRating(new ConversationRatingBlock(callbacks, conversationId, theme));

        result.setLinkList(new TaggedDispatcher(callbacks, false, theme, 29));
        result.setImageText(new ImageTextBlock(style, dataSource, 29));
        // The messenger-card renderer is set only when CompressionMethods.matches(style, 7) is
        // false; otherwise this method leaves that slot unset.
        if (!CompressionMethods.matches(style, 7))
        {
            result.setMessengerCardBlock(
                    new MessengerCard(theme, gson, metricTracker, conversationId));
        }
        return result;
    }
}
