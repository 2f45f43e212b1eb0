/*
 * Sealed serializer for Background, built once as backgroundRegistry. It maps three type keys,
 * color, image and video, to SerializerProviders entries and passes ArticleViewModel.inflater as
 * the mapper to SealedSerializerBase.
 */
package app.paywall.serialization;

import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import serializers.SealedSerializerBase;

public final class BackgroundTypeRegistry extends SealedSerializerBase {
    public static final BackgroundTypeRegistry backgroundRegistry = new BackgroundTypeRegistry("Background", kotlin.collections.t0_2.g(new Pair[]{new Pair("color", SerializerProviders.COLOR), new Pair("image", SerializerProviders.IMAGE), new Pair("video", SerializerProviders.VIDEO)}), ArticleViewModel.inflater);

    public BackgroundTypeRegistry(String serialName, Map types, Function1 mapper) {
        super(serialName, types, mapper);
    }
}
