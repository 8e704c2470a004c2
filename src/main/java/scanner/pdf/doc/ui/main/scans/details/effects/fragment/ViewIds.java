package scanner.pdf.doc.ui.main.scans.details.effects.fragment;

import scanner.pdf.doc.R;

/**
 * The view ids PhotoEffectFragment reads by name, joined to the ids of fragment_photo_effect in R.
 */
final class ViewIds {
   static final int imagePhotoEffect = R.id.image_photo_effect;
   static final int recycleEffects = R.id.recycle_effects;
   static final int rangeStartSeekBar = R.id.seek_bar_lower;
   static final int rangeEndSeekBar = R.id.seek_bar_upper;
   static final int containerFooter = R.id.container_footer;
   static final int firstSeekBarContainer = R.id.panel_left;
   static final int secondSeekBarContainer = R.id.panel_right;

   private ViewIds() {
   }
}
