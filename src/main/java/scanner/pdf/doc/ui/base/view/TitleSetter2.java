package scanner.pdf.doc.ui.base.view;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Same body as TitleSetter; showDialog also passes it the title.
 */
final class TitleSetter2 extends Lambda<Unit> implements Function1<String, Unit> {
    final AlertDialog.Builder builder;

    TitleSetter2(AlertDialog.Builder builder) {
        super(1);
        this.builder = builder;
    }

    @Override
    public Unit invoke(String str) {
        apply(str);
        return Unit.INSTANCE;
    }

    /**
     * Passes the title to builder.setTitle, the same call TitleSetter makes.
     */
    public final void apply(String it) {
        this.builder.setTitle(it);
    }
}
