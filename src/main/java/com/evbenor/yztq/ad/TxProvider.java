/*
 * Declares an empty FileProvider subclass that adds nothing to the inherited provider.
 */
package com.evbenor.yztq.ad;

import androidx.core.content.FileProvider;

public final class TxProvider extends FileProvider {
}
