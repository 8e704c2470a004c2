/*
 * A shared one-argument Kotlin function that casts its argument to Intent, leaves it untouched and
 * returns Unit; ChangeLanguageActivity runs it on its restart intent.
 */
package scanner.pdf.doc.ui.main.language;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class EmptyIntentConfigurer extends Lambda implements Function1 {
    public static final EmptyIntentConfigurer INSTANCE = new EmptyIntentConfigurer();

    EmptyIntentConfigurer() {
        super(1);
    }

    public final void configure(Intent intent) {
        // No extra setup of the intent is needed
    }

    @Override
    public Object invoke(Object o) {
        configure((Intent) o);
        return Unit.INSTANCE;
    }
}
