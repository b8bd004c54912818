// Stand-in for an emoji2 metadata repository that R8 placed in the messaging package (not in the build).
package com.google.firebase.messaging;

public class EmojiMetadataStore {
}
