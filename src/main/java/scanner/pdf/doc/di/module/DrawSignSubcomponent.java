package scanner.pdf.doc.di.module;

import scanner.pdf.doc.ui.main.scans.details.more.draw.DrawSignActivity;

/**
 * declares nothing beyond binding DrawSignActivity as the AndroidInjector type argument
 */
public interface DrawSignSubcomponent extends dagger.android.AndroidInjector<DrawSignActivity> {
   interface Builder extends dagger.android.AndroidInjector.Factory<DrawSignActivity> {
   }
}
