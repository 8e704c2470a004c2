/*
 * Full-screen pager for previewing gallery images, where the user can tick images up to an
 * optional limit and send the ticked ones back to the caller. initScreen first attaches the
 * injected PreviewAdapter and the listeners, then reads the Intent to fill the adapter, mark the
 * images already chosen and jump to the starting page. The selection state is the isSelected flag
 * on the GalleryImage objects held by the adapter. The checkbox, the counter text and the returned
 * result are all derived from those flags, and the result reports positions in the same index
 * space the Intent used.
 */
package scanner.pdf.doc.ui.main.gallery.preview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import m.android.ext.PageCallbacks;
import m.android.ext.ViewPagerExtensionsKt;
import m.android.ext.ViewUtils;

import scanner.pdf.doc.R;
import scanner.pdf.doc.model.GalleryImage;
import scanner.pdf.doc.ui.base.view.BaseActivity;
import scanner.pdf.doc.ui.base.view.BaseDialogView;
import scanner.pdf.doc.ui.main.gallery.NoTouchErrorViewPager;
import scanner.pdf.doc.ui.main.gallery.loader.ImageQuery;
import scanner.pdf.doc.ui.main.gallery.adapter.PreviewAdapter;
import scanner.pdf.doc.util.FileUtils;

    public final class GalleryPreviewActivity extends BaseActivity implements BaseDialogView {
        /**
         * Both injected fields are filled by GalleryPreviewActivityInjector and read through the
         * getters below, which throw if a field is still null.
         */
        public ImageQuery galleryManager;
        public PreviewAdapter galleryPreviewAdapter;
        /**
         * Read from bundle_max_images, where the default 0 means no limit because the tap handler
         * only applies the check when the value is non-zero.
         */
        private int maxImages;
        /**
         * Maps view ids to looked-up views; it is created lazily on first use.
         */
        private HashMap viewCache;

        public final ImageQuery getGalleryManager() {
            ImageQuery imageQuery = this.galleryManager;
            if (imageQuery != null) {
                return imageQuery;
            }
            // throwUninitializedPropertyAccessException always throws, so the throw after it only
            // ends the path.
            Intrinsics.throwUninitializedPropertyAccessException("galleryManager");
            throw null;
        }

        public final PreviewAdapter getGalleryPreviewAdapter() {
            PreviewAdapter previewAdapter = this.galleryPreviewAdapter;
            if (previewAdapter != null) {
                return previewAdapter;
            }
            Intrinsics.throwUninitializedPropertyAccessException("galleryPreviewAdapter");
            throw null;
        }

        // Loads the images to preview and marks the positions passed in as selected
        private final void readIntent() {
            Intent intent = getIntent();
            if (intent != null) {
                // The extras are read inside the callback passed to FileUtils.ifNotNull together
                // with the intent.
                FileUtils.ifNotNull(intent, new Function1() {
                    public final void readExtras(Intent intent) {
                        Intrinsics.checkNotNullParameter(intent, "it");
                        // A missing starting page defaults to 0, and a missing limit defaults to
                        // 0, which means unlimited.
                        int currentPosition = intent.getIntExtra("bundle_current_position", 0);
                        int[] selectedPositions = intent.getIntArrayExtra("bundle_selected_positions");
                        maxImages = intent.getIntExtra("bundle_max_images", 0);
                        int selectedImages = 0;
                        // Single-folder source: every image found in this path is shown, and the
                        // selected positions index into that list.
                        if (intent.hasExtra("bundle_directory_uri")) {
                            String directoryPath = intent.getStringExtra("bundle_directory_uri");
                            PreviewAdapter previewAdapter = getGalleryPreviewAdapter();
                            ImageQuery imageQuery = getGalleryManager();
                            Intrinsics.checkNotNull(directoryPath);
                            Iterable iterable = imageQuery.findImagesInPath(directoryPath);
                            // The list is presized to the source's size when the iterable is a
                            // Collection, and to 10 otherwise.
                            Collection checkedImages = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                            int nextIndex = 0;
                            for (Object element : iterable) {
                                int index = nextIndex;
                                nextIndex = index + 1;
                                // The index only turns negative after integer overflow, and then
                                // iteration stops with an exception.
                                if (index < 0) {
                                    CollectionsKt.throwIndexOverflow();
                                    throw null;
                                }
                                GalleryImage it = (GalleryImage) element;
                                Boolean contains = selectedPositions != null ? ArraysKt.contains(selectedPositions, index) : null;
                                // checkNotNull throws as soon as the folder holds one image and
                                // bundle_selected_positions is absent, so callers must always pass
                                // that array, even if it is empty.
                                Intrinsics.checkNotNull(contains);
                                // Example: with selected positions {0, 2} and four images, images
                                // 0 and 2 are marked and selectedImages becomes 2.
                                if (contains) {
                                    it.setSelected(true);
                                    selectedImages++;
                                }
                                checkedImages.add(it);
                            }
                            previewAdapter.setImages(CollectionsKt.toList(checkedImages));
                        }

                        // Multi-folder source: the images of all folders are joined in array
                        // order, so a position indexes the joined list. With 3 images in the first
                        // folder, position 3 is the first image of the second folder.
                        if (intent.hasExtra("bundle_directories_path")) {
                            String[] directories = intent.getStringArrayExtra("bundle_directories_path");
                            ArrayList images = new ArrayList();
                            // A null array leaves the list empty, so the adapter is given no
                            // images.
                            if (directories != null) {
                                for (String directoryPath : directories) {
                                    images.addAll(getGalleryManager().findImagesInPath(directoryPath));
                                }
                            }

                            PreviewAdapter previewAdapter = getGalleryPreviewAdapter();
                            Collection checkedImages = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable) images, 10));
                            int nextIndex = 0;
                            for (Object element : (Iterable) images) {
                                int index = nextIndex;
                                nextIndex = index + 1;
                                if (index < 0) {
                                    CollectionsKt.throwIndexOverflow();
                                    throw null;
                                }
                                GalleryImage image = (GalleryImage) element;
                                Boolean checked = selectedPositions != null ? ArraysKt.contains(selectedPositions, index) : null;
                                Intrinsics.checkNotNull(checked);

                                if (checked) {
                                    image.setSelected(true);
                                    selectedImages++;
                                }
                                checkedImages.add(image);
                            }
                            previewAdapter.setImages(CollectionsKt.toList(checkedImages));
                        }
                        // selectedImages totals the marks from both branches, and the counter text
                        // is set from it once.
                        updateSelectText(selectedImages);
                        NoTouchErrorViewPager vp_preview = (NoTouchErrorViewPager) findCachedViewById(R.id.vp_preview);
                        Intrinsics.checkNotNullExpressionValue(vp_preview, "vp_preview");
                        // The adapter and the page listener were attached in setupListeners, so a
                        // non-zero start page fires the callback that sets the checkbox.
                        vp_preview.setCurrentItem(currentPosition);
                        // The page-change callback does not run for a first page of 0, so its tick is set here.
                        List<GalleryImage> shown = getGalleryPreviewAdapter().getImages();
                        // The bounds check keeps an empty image list from causing an out-of-range
                        // get.
                        findCachedViewById(R.id.btn_checkbox).setSelected(vp_preview.getCurrentItem() < shown.size() && shown.get(vp_preview.getCurrentItem()).isSelected());
                        // The adapter is refreshed after the images are replaced and marked, so
                        // the pages show the new list.
                        getGalleryPreviewAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public Object invoke(Object arg) {
                        readExtras((Intent) arg);
                        return Unit.INSTANCE;
                    }
                });
            }
        }

        /**
         * Attaches the adapter to the pager and wires up the page callback, the checkbox, the
         * confirm text and the back text. It must run before readIntent so the pager already has
         * its adapter and listener when the starting page is set.
         */
        private final void setupListeners() {
            NoTouchErrorViewPager vp_preview = (NoTouchErrorViewPager) findCachedViewById(R.id.vp_preview);
            Intrinsics.checkNotNullExpressionValue(vp_preview, "vp_preview");
            PreviewAdapter previewAdapter = this.galleryPreviewAdapter;
            // The field is read directly here, but it throws on null just as the getter does.
            if (previewAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("galleryPreviewAdapter");
                throw null;
            }
            vp_preview.setAdapter(previewAdapter);
            ViewPagerExtensionsKt.addPageChangeListener(vp_preview, new Function1() {
                public final void listenToPages(PageCallbacks receiver) {
                    Intrinsics.checkNotNullParameter(receiver, "$receiver");
                    receiver.setSelectedCallback(new Function1() {
                        public final void showPageTick(int position) {
                            // On each page change the checkbox is re-synced from that page's image
                            // flag, since the button is shared across all pages.
                            GalleryImage image = getGalleryPreviewAdapter().getImages().get(position);
                            AppCompatButton btn_checkbox = (AppCompatButton) findCachedViewById(R.id.btn_checkbox);
                            Intrinsics.checkNotNullExpressionValue(btn_checkbox, "btn_checkbox");
                            btn_checkbox.setSelected(image.isSelected());
                        }

                        @Override
                        public Object invoke(Object arg) {
                            showPageTick(((Number) arg).intValue());
                            return Unit.INSTANCE;
                        }
                    });
                }

                @Override
                public Object invoke(Object arg) {
                    listenToPages((PageCallbacks) arg);
                    return Unit.INSTANCE;
                }
            });
            ViewUtils.onClick((AppCompatButton) findCachedViewById(R.id.btn_checkbox), new Function1() {
                public final void toggleTick(AppCompatButton it) {
                    NoTouchErrorViewPager vp_preview = (NoTouchErrorViewPager) findCachedViewById(R.id.vp_preview);
                    Intrinsics.checkNotNullExpressionValue(vp_preview, "vp_preview");
                    // The tap always acts on the page currently shown in the pager.
                    int position = vp_preview.getCurrentItem();
                    GalleryImage image = getGalleryPreviewAdapter().getImages().get(position);
                    Iterable images = getGalleryPreviewAdapter().getImages();
                    Collection checkedImages = new ArrayList();
                    Iterator iterator = images.iterator();
                    while (iterator.hasNext()) {
                        Object element = iterator.next();
                        if (((GalleryImage) element).isSelected()) {
                            checkedImages.add(element);
                        }
                    }
                    List selectedImages = (List) checkedImages;
                    // Recounted from isSelected on every tap rather than kept in a field.
                    int selectedCount = selectedImages.size();
                    // No more images may be selected once the limit is reached
                    if (maxImages != 0 && selectedCount >= maxImages && !image.isSelected()) {
                        return;
                    } else {
                        // Example: with maxImages 3 and three images ticked, tapping an unticked
                        // page does nothing, while tapping a ticked one unticks it.
                        image.setSelected(!image.isSelected());
                        AppCompatButton btn_checkbox = (AppCompatButton) findCachedViewById(R.id.btn_checkbox);
                        Intrinsics.checkNotNullExpressionValue(btn_checkbox, "btn_checkbox");
                        btn_checkbox.setSelected(image.isSelected());
                        // selectedCount was taken before the toggle, so the new total is one more
                        // after ticking and one less after unticking.
                        updateSelectText(image.isSelected() ? selectedCount + 1 : selectedCount - 1);
                        // The adapter is refreshed so the pages redraw with the changed flag.
                        getGalleryPreviewAdapter().notifyDataSetChanged();
                    }
                }

                @Override
                public Object invoke(Object arg) {
                    toggleTick((AppCompatButton) arg);
                    return Unit.INSTANCE;
                }
            });
            ViewUtils.onClick((AppCompatTextView) findCachedViewById(R.id.text_select), new Function1() {
                // Collects the adapter index of every ticked image, in list order, and returns
                // them as bundle_selected_positions. These are the same positions the caller
                // passed in, so the caller can map them straight back.
                public final void returnTicked(AppCompatTextView it) {
                    List selected = new ArrayList();
                    Iterable images = getGalleryPreviewAdapter().getImages();
                    int index = 0;
                    for (Object element : images) {
                        int position = index;
                        index += 1;
                        if (position < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }

                        if (((GalleryImage) element).isSelected()) {
                            selected.add(position);
                        }
                    }
                    Intent intent = new Intent();
                    intent.putExtra("bundle_selected_positions", CollectionsKt.toIntArray(selected));
                    // Back below finishes without setting a result, which the caller receives as
                    // cancelled.
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public Object invoke(Object arg) {
                    returnTicked((AppCompatTextView) arg);
                    return Unit.INSTANCE;
                }
            });
            ViewUtils.onClick((AppCompatTextView) findCachedViewById(R.id.text_back), new Function1() {
                public final void close(AppCompatTextView it) {
                    // Ends the screen without setting a result, so any ticks made here are not
                    // reported.
                    finish();
                }

                @Override
                public Object invoke(Object arg) {
                    close((AppCompatTextView) arg);
                    return Unit.INSTANCE;
                }
            });
        }

        /**
         * A count of 0 shows the plain select label; any other value is formatted into
         * select_count, so 2 renders that string with 2.
         */
        private final void updateSelectText(int selectedCount) {
            if (selectedCount == 0) {
                ((AppCompatTextView) findCachedViewById(R.id.text_select)).setText(R.string.select);
            } else {
                AppCompatTextView text_select = (AppCompatTextView) findCachedViewById(R.id.text_select);
                Intrinsics.checkNotNullExpressionValue(text_select, "text_select");
                text_select.setText(getString(R.string.select_count, new Object[]{selectedCount}));
            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.activity_gallery_preview;
        }

        @Override
        protected void initScreen(Bundle savedInstanceState) {
            // setupListeners must come first so the adapter is attached before readIntent moves
            // the pager and sets the checkbox.
            setupListeners();
            readIntent();
        }

        /**
         * Views are found by id once and reused afterwards. A missing view is stored as null,
         * which reads as absent, so it is looked up again on the next call.
         */
        public View findCachedViewById(int id) {
            if (viewCache == null) {
                viewCache = new HashMap();
            }
            View view = (View) viewCache.get(id);
            if (view == null) {
                view = findViewById(id);
                viewCache.put(id, view);
            }
            return view;
        }
    }
