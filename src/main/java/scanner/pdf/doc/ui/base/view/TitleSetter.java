/*
 * Sets the title on an AlertDialog.Builder; showDialog applies it through FileUtils.ifNotNull.
 */
package scanner.pdf.doc.ui.base.view;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class TitleSetter extends Lambda<Unit> implements Function1<String, Unit> {
    /**
     * This is the builder showDialog creates, so apply has to run before create is called on it.
     */
    final AlertDialog.Builder builder;

    TitleSetter(AlertDialog.Builder builder) {
        super(1);
        this.builder = builder;
    }

    @Override
    public Unit invoke(String title) {
        apply(title);
        return Unit.INSTANCE;
    }

    /**
     * Called with showDialog's title and passes it to builder.setTitle unchanged.
     */
    public final void apply(String it) {
        this.builder.setTitle(it);
    }
}
