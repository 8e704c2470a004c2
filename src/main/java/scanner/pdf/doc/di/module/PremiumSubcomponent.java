package scanner.pdf.doc.di.module;

import scanner.pdf.doc.ui.main.premium.PremiumActivity;

/**
 * declares nothing beyond binding PremiumActivity as the f.a.b type argument
 */
public interface PremiumSubcomponent extends f.a.b<PremiumActivity> {
   interface Builder extends f.a.b.a<PremiumActivity> {
   }
}
