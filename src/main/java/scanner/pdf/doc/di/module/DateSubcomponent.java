package scanner.pdf.doc.di.module;

import scanner.pdf.doc.ui.main.scans.details.more.date.DateActivity;

/**
 * declares nothing beyond binding DateActivity as the AndroidInjector type argument
 */
public interface DateSubcomponent extends dagger.android.AndroidInjector<DateActivity> {
   interface Builder extends dagger.android.AndroidInjector.Factory<DateActivity> {
   }
}
