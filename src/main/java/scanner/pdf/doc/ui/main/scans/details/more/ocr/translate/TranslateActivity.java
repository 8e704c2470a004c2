/*
 * Shows a text passed in the launching intent, lets the user pick a source language (or automatic)
 * and a target language, and asks the presenter to translate; the presenter answers through
 * showTranslation or showTargetLanguageMissing. Language choices come from a name-to-code map
 * built from two resource arrays and are kept in fields that the click handlers read and write.
 * Saving runs in steps: the save icon opens a folder picker, its result opens a format sheet, a
 * title dialog follows, and then one saveAs method writes the output twice. The first copy goes
 * into the picked folder and the second into the app's export directory. Only the second write's
 * outcome reaches the subscriber, which hands the file to the presenter.
 */
package scanner.pdf.doc.ui.main.scans.details.more.ocr.translate;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import m.android.ext.ToastUtilsKt;
import m.android.ext.ViewUtils;

import moxy.presenter.InjectPresenter;

import scanner.pdf.doc.R;
import scanner.pdf.doc.ui.base.view.BaseActivity;
import scanner.pdf.doc.ui.base.view.BaseDialogView;
import scanner.pdf.doc.ui.custom.choice.ChoiceDialog;
import scanner.pdf.doc.ui.custom.choice.ItemListener;
import scanner.pdf.doc.ui.custom.choice.OptionItem;
import scanner.pdf.doc.ui.main.scans.details.more.ocr.result.FormatPickerSheet;
import scanner.pdf.doc.util.FileUtils;
import scanner.pdf.doc.util.RxSchedulers;
import scanner.pdf.doc.export.DocumentExporter;

/**
 * Translation screen. User may choose on language between we want to translate text. This screen has copy button for user's comfort.
 * It's also may export translated text to file and save it
 */
@SuppressWarnings("ALL")
public final class TranslateActivity extends BaseActivity implements TranslateView {

	//---------------------------------------------------------------------------------------------------------------------------------------------------------------

	@InjectPresenter public TranslatePresenter presenter;

	//---------------------------------------------------------------------------------------------------------------------------------------------------------------

	private HashMap<Integer, View> viewCache = null;

	/**
	 * Built in initScreen with this activity as its context; every saveAs method reaches it
	 * through getDocumentExporter.
	 */
	public DocumentExporter documentExporter;

	/**
	 * Maps a display name from R.array.languages to its code. Being a HashMap, it gives no
	 * guaranteed order, so the dialog lists need not follow the resource order.
	 */
	private HashMap<String, String> languageCodes = new HashMap<>();

	/**
	 * Text from the "bundle_text" extra; it stays null when the intent has no such extra and is
	 * passed to the presenter as is.
	 */
	private String sourceText = null;
	/**
	 * Null means automatic detection, and the "Auto" row in the source dialog is marked selected
	 * only in that state.
	 */
	private String sourceLang = null;
	/**
	 * Stays null until a row in the target dialog is picked; the target dialog has no "Auto" row,
	 * so once set it can change but never return to null.
	 */
	private String targetLang = null;

	//---------------------------------------------------------------------------------------------------------------------------------------------------------------

	private void initLanguages() {

		// The two arrays are paired by position: the name at index i maps to the code at index i.
		String[] languages = getResources().getStringArray(R.array.languages);
		// The codes array must be at least as long as the names array, or the loop throws
		// ArrayIndexOutOfBoundsException. If a name repeats, the later code replaces the earlier
		// one.
		String[] codes = getResources().getStringArray(R.array.languages_codes);
		int index = 0;

		for (String s : languages) {
			languageCodes.put(s, codes[index]);
			index++;
		}

		// Only the "bundle_text" extra is read here; without it sourceText keeps null and
		// text_source keeps whatever the layout gives it.
		FileUtils.ifNotNull(this.getIntent(), new Function1<Intent, Unit>() {
			@Override
			public Unit invoke(Intent it) {
				if (it.hasExtra("bundle_text")) {
					sourceText = it.getStringExtra("bundle_text");
					// Shows the incoming text right away so the user sees what will be translated.
					AppCompatTextView textSource = (AppCompatTextView) getCachedView(R.id.text_source);
					textSource.setText(sourceText);
				}
				return Unit.INSTANCE;
			}
		});
	}

	//---------------------------------------------------------------------------------------------------------------------------------------------------------------

	private void initViews() {

		// Wires every control. Listeners read languageCodes, documentExporter and the language fields
		// only when clicked, so initScreen can fill them after this runs.
		Toolbar toolbar = (Toolbar) this.getCachedView(R.id.toolbar_view);

		// Title text for the toolbar; the back click listener below simply closes the screen.
		String string = this.getString(R.string.translate);

		BaseDialogView.DefaultArgs.setupToolbarWithDefaults$default(this, toolbar, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		}, true, 0, string, 8, null);

		// The copy icon copies whatever text_target shows at click time, which is empty before any
		// translation.
		AppCompatImageView copy = (AppCompatImageView)this.getCachedView(R.id.image_copy);

		ViewUtils.onClick(copy, new Function1<View, Unit>() {
			@Override
			public Unit invoke(View it) {
				// getSystemService may return null, so the clip is set only when a clipboard
				// exists. The success toast is shown either way.
				ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				AppCompatTextView textTarget = (AppCompatTextView) getCachedView(R.id.text_target);
				ClipData clip = ClipData.newPlainText("", textTarget.getText().toString());
				if (clipboard != null) {
					clipboard.setPrimaryClip(clip);
				}
				ToastUtilsKt.showToast$default(getString(R.string.copy_success), false, 2, null);
				return Unit.INSTANCE;
			}
		});

		// The source-language dialog is rebuilt on every click, so its checked row always reflects
		// the current sourceLang.
		AppCompatTextView sourceLng = (AppCompatTextView) getCachedView(R.id.text_source_lng);

		ViewUtils.onClick(sourceLng, new Function1<View, Unit>() {
			@Override
			public Unit invoke(View it) {
				List<OptionItem> items = new ArrayList<>();

				String titleAuto = getString(R.string.auto);

				boolean selectedAuto = sourceLang == null;
				items.add(new OptionItem(titleAuto, null, selectedAuto, 2, null));

				// Marks the row whose code equals sourceLang. With sourceLang null, no language
				// row matches and only "Auto" is checked.
				for (Map.Entry<String, String> entry : languageCodes.entrySet()) {
					String itemTitle = entry.getKey();
					boolean itemSelected = Objects.equals(sourceLang, entry.getValue());
					items.add(new OptionItem(itemTitle, null, itemSelected, 2, null));
				}

				ChoiceDialog choice = new ChoiceDialog();
				choice.setChoices(items);
				choice.setListener(new ItemListener() {
					@Override
					public void onItemSelected(OptionItem item) {
						// Looks the code up by the row title. Picking "Auto" finds no entry
						// (unless a language has the same title), so sourceLang becomes null
						// again. For example, choosing a language row sets its code, and choosing
						// "Auto" afterwards resets it to null.
						sourceLang = languageCodes.get(item.getTitle());
						AppCompatTextView sourceTextLng = (AppCompatTextView) getCachedView(R.id.text_source_lng);
						sourceTextLng.setText(item.getTitle());
					}
				});
				// The tag only names the dialog in the fragment manager; a second click shows a
				// new dialog instance.
				choice.show(getSupportFragmentManager(), "SourceLng");
				return Unit.INSTANCE;
			}
		});

		AppCompatTextView targetLng = (AppCompatTextView) getCachedView(R.id.text_target_lng);

		// Built like the source dialog, but without the "Auto" row, because a target language must
		// be a real code.
		ViewUtils.onClick(targetLng, new Function1<View, Unit>() {
			@Override
			public Unit invoke(View it) {
				List<OptionItem> items = new ArrayList<>();

				for (Map.Entry<String, String> entry : languageCodes.entrySet()) {
					String itemTitle = entry.getKey();
					boolean itemSelected = Objects.equals(targetLang, entry.getValue());
					items.add(new OptionItem(itemTitle, null, itemSelected, 2, null));
				}

				ChoiceDialog choice = new ChoiceDialog();
				choice.setChoices(items);
				choice.setListener(new ItemListener() {
					@Override
					public void onItemSelected(OptionItem item) {
						// An unknown title would give null here; titles come from languageCodes
						// itself, so each pick maps to a code.
						targetLang = languageCodes.get(item.getTitle());
						AppCompatTextView targetTextLng = (AppCompatTextView) getCachedView(R.id.text_target_lng);
						targetTextLng.setText(item.getTitle());
					}
				});
				choice.show(getSupportFragmentManager(), "TargetLng");
				return Unit.INSTANCE;
			}
		});

		// Translation runs only on this button; picking languages alone does not start it.
		AppCompatButton translateButton = (AppCompatButton)this.getCachedView(R.id.button_translate);

		ViewUtils.onClick(translateButton, new Function1<View, Unit>() {
			@Override
			public Unit invoke(View it) {
				// Translation needs only a target language, which the presenter checks. A null
				// sourceLang or sourceText is passed through as is.
				getPresenter().translate(targetLang, sourceLang, sourceText);
				return Unit.INSTANCE;
			}
		});

		// Saving starts with choosing a folder. The format and title are asked only after the
		// picker returns.
		AppCompatImageView ivSave = (AppCompatImageView)this.getCachedView(R.id.image_save);

		ViewUtils.onClick(ivSave, new Function1<View, Unit>() {
			@Override
			public Unit invoke(View it) {
				// Asks the system for a document tree. The granted tree URI comes back in the
				// result intent's data.
				Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				// Request code 16 is the value onActivityResult checks before opening the format
				// sheet.
				startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_directory)), 16);
				return Unit.INSTANCE;
			}
		});
	}

	//---------------------------------------------------------------------------------------------------------------------------------------------------------------

	private void saveAsDoc(final Intent dataIntent, final String fileName) {

		// Writes the translated text as DOCX. Any exception thrown inside create, including the
		// NullPointerException from a missing URI, ends up in the error consumer below.
		Disposable saveDisposable = Observable.create(new ObservableOnSubscribe<File>() {

			@Override
			public void subscribe(final ObservableEmitter<File> emitter) {
				// A null result intent or a null data URI makes requireNonNull throw, which aborts
				// the save with an error dialog.
				Uri treeUri = dataIntent != null ? dataIntent.getData() : null;
				Objects.requireNonNull(treeUri);
				DocumentFile pickedDir = DocumentFile.fromTreeUri(TranslateActivity.this, treeUri);
				Uri uri = null;
				// If the tree cannot be opened or createFile fails, uri stays null and the next
				// check aborts the save.
				if (pickedDir != null) {
					// The MIME type comes from the extension, and fileName has none. The
					// output-folder copy adds ".docx" itself.
					DocumentFile createdFile = pickedDir.createFile(FileUtils.getMimeType("docx"), fileName);
					if (createdFile != null) {
						uri = createdFile.getUri();
					}
				}
				Objects.requireNonNull(uri);

				// Wraps the whole translated text as a single list element. With no callback, this
				// first write's success or failure never reaches the subscriber.
				getDocumentExporter().exportTextToDocx(uri, CollectionsKt.listOf(new String[]{getPresenter().getTranslatedText()}), null);

				// The export-directory copy is named from the title plus ".docx"; a title "notes"
				// gives "notes.docx".
				final File file = new File(FileUtils.getExportDirectory(TranslateActivity.this), fileName + ".docx");

				// The authority must match a FileProvider declared for the app. FileProvider
				// throws IllegalArgumentException when the file lies outside its configured paths.
				Uri fileUri = FileProvider.getUriForFile(TranslateActivity.this, "scanner.pdf.doc.provider", file);

				// Only this write's callback drives the stream, so the saved File reported back is
				// always the export-directory copy.
				getDocumentExporter().exportTextToDocx(fileUri, CollectionsKt.listOf(new String[]{getPresenter().getTranslatedText()}), new DocumentExporter.ExportCallback() {
					@Override
					public void onSuccess() { emitter.onNext(file); }

					@Override
					public void onError(Exception e) {
						emitter.onError(e);
					}
				});
			}
		})
		.compose(RxSchedulers.ioMainObservableTransformer())
		.doOnSubscribe(new Consumer<Disposable>() {
			// The progress indicator turns on when the stream is subscribed, and each terminal
			// consumer below turns it off.
			@Override
			public final void accept(final Disposable disposable) { setProgressVisible(true); }
		})
		.subscribe(new Consumer<File>() {
			@Override
			public final void accept(File file) {
				// onFileSaved registers the file with the presenter and shows the success toast.
				setProgressVisible(false);
				onFileSaved(file);
			}
		},
		new Consumer<Throwable>() {
			@Override
			public final void accept(Throwable error) {
				setProgressVisible(false);
				// The dialog shows the exception message, which is null for a bare requireNonNull
				// failure.
				BaseDialogView.DefaultArgs.showErrorDialogWithDefaults$default(TranslateActivity.this, error.getMessage(), null, 2, null);
			}
		});

		// The presenter keeps the disposable, so the save's subscription is tracked outside this
		// method.
		presenter.addSubscription(saveDisposable);
	}

	//---------------------------------------------------------------------------------------------------------------------------------------------------------------

	private void saveAsJpg(final Intent dataIntent, final String fileName) {

		// Same two-step save as saveAsDoc, but the content is a bitmap of the text_target view,
		// drawn here on the main thread; both writes use it.
		final Bitmap targetBitmap = ViewUtils.toBitmap(getCachedView(R.id.text_target));
		Disposable saveDisposable = Observable.create(new ObservableOnSubscribe<File>() {

			@Override
			public void subscribe(final ObservableEmitter<File> emitter) {
				Uri treeUri = dataIntent != null ? dataIntent.getData() : null;
				Objects.requireNonNull(treeUri);
				DocumentFile pickedDir = DocumentFile.fromTreeUri(TranslateActivity.this, treeUri);
				Uri uri = null;
				if (pickedDir != null) {
					DocumentFile createdFile = pickedDir.createFile(FileUtils.getMimeType("jpg"), fileName);
					if (createdFile != null) {
						uri = createdFile.getUri();
					}
				}
				Objects.requireNonNull(uri);

				// The first JPEG goes into the picked folder; the bitmap was captured before
				// subscription, so later view changes do not affect it.
				getDocumentExporter().exportBitmapToJpeg(uri, targetBitmap, null);

				// The export-directory copy gets ".jpg" appended to the title.
				final File file = new File(FileUtils.getExportDirectory(TranslateActivity.this), fileName + ".jpg");
				Uri fileUri = FileProvider.getUriForFile(TranslateActivity.this, "scanner.pdf.doc.provider", file);

				// As in saveAsDoc, only the second write's callback emits, carrying the
				// export-directory file.
				getDocumentExporter().exportBitmapToJpeg(fileUri, targetBitmap, new DocumentExporter.ExportCallback() {
					@Override
					public void onSuccess() { emitter.onNext(file); }

					@Override
					public void onError(Exception e) {
						emitter.onError(e);
					}
				});
			}
		})
		.compose(RxSchedulers.ioMainObservableTransformer())
		.doOnSubscribe(new Consumer<Disposable>() {
			@Override
			public final void accept(final Disposable disposable) { setProgressVisible(true); }
		})
		.subscribe(new Consumer<File>() {
			@Override
			public final void accept(File file) {
				setProgressVisible(false);
				onFileSaved(file);
			}
		}, 
		new Consumer<Throwable>() {
			@Override
			public final void accept(Throwable error) {
				setProgressVisible(false);
				BaseDialogView.DefaultArgs.showErrorDialogWithDefaults$default(TranslateActivity.this, error.getMessage(), null, 2, null);
			}
		});

		presenter.addSubscription(saveDisposable);
	}

	//---------------------------------------------------------------------------------------------------------------------------------------------------------------

	private void saveAsPdf(final Intent dataIntent, final String fileName) {

		// Same two-step save as saveAsDoc, using the PDF exporter and ".pdf" for the
		// export-directory copy.
		Disposable saveDisposable = Observable.create(new ObservableOnSubscribe<File>() {

			@Override
			public void subscribe(final ObservableEmitter<File> emitter) {
				Uri treeUri = dataIntent != null ? dataIntent.getData() : null;
				Objects.requireNonNull(treeUri);
				DocumentFile pickedDir = DocumentFile.fromTreeUri(TranslateActivity.this, treeUri);
				Uri uri = null;
				if (pickedDir != null) {
					DocumentFile createdFile = pickedDir.createFile(FileUtils.getMimeType("pdf"), fileName);
					if (createdFile != null) {
						uri = createdFile.getUri();
					}
				}
				Objects.requireNonNull(uri);

				// The translated text is read from the presenter at write time, not from the
				// text_target view.
				getDocumentExporter().exportTextToPdf(uri, CollectionsKt.listOf(new String[]{getPresenter().getTranslatedText()}), null);

				final File file = new File(FileUtils.getExportDirectory(TranslateActivity.this), fileName + ".pdf");

				Uri fileUri = FileProvider.getUriForFile(TranslateActivity.this, "scanner.pdf.doc.provider", file);

				getDocumentExporter().exportTextToPdf(fileUri, CollectionsKt.listOf(new String[]{getPresenter().getTranslatedText()}), new DocumentExporter.ExportCallback() {
					@Override
					public void onSuccess() { emitter.onNext(file); }

					@Override
					public void onError(Exception e) {
						emitter.onError(e);
					}
				});
			}
		})
		.compose(RxSchedulers.ioMainObservableTransformer())
		.doOnSubscribe(new Consumer<Disposable>() {
			@Override
			public final void accept(final Disposable disposable) { setProgressVisible(true); }
		})
		.subscribe(new Consumer<File>() {
			@Override
			public final void accept(File file) {
				setProgressVisible(false);
				onFileSaved(file);
			}
		}, 
		new Consumer<Throwable>() {
			@Override
			public final void accept(Throwable error) {
				setProgressVisible(false);
				BaseDialogView.DefaultArgs.showErrorDialogWithDefaults$default(TranslateActivity.this, error.getMessage(), null, 2, null);
			}
		});

		presenter.addSubscription(saveDisposable);
	}

	//---------------------------------------------------------------------------------------------------------------------------------------------------------------

	private void saveAsPptx(final Intent dataIntent, final String fileName) {

		// Same two-step save as saveAsDoc, using the PPTX exporter. subscribe may throw
		// IOException, and RxJava forwards a thrown exception to the error consumer.
		Disposable saveDisposable = Observable.create(new ObservableOnSubscribe<File>() {

			@Override
			public void subscribe(final ObservableEmitter<File> emitter) throws IOException {
				Uri treeUri = dataIntent != null ? dataIntent.getData() : null;
				Objects.requireNonNull(treeUri);
				DocumentFile pickedDir = DocumentFile.fromTreeUri(TranslateActivity.this, treeUri);
				Uri uri = null;
				if (pickedDir != null) {
					DocumentFile createdFile = pickedDir.createFile(FileUtils.getMimeType("pptx"), fileName);
					if (createdFile != null) {
						uri = createdFile.getUri();
					}
				}
				Objects.requireNonNull(uri);

				getDocumentExporter().exportTextToPptx(uri, CollectionsKt.listOf(new String[]{getPresenter().getTranslatedText()}), null);

				// The export-directory copy gets ".pptx" appended to the chosen title.
				final File file = new File(FileUtils.getExportDirectory(TranslateActivity.this), fileName + ".pptx");

				Uri fileUri = FileProvider.getUriForFile(TranslateActivity.this, "scanner.pdf.doc.provider", file);

				getDocumentExporter().exportTextToPptx(fileUri, CollectionsKt.listOf(new String[]{getPresenter().getTranslatedText()}), new DocumentExporter.ExportCallback() {
					@Override
					public void onSuccess() { emitter.onNext(file); }

					@Override
					public void onError(Exception e) {
						emitter.onError(e);
					}
				});
			}
		})
		.compose(RxSchedulers.ioMainObservableTransformer())
		.doOnSubscribe(new Consumer<Disposable>() {
			@Override
			public final void accept(final Disposable disposable) { setProgressVisible(true); }
		})
		.subscribe(new Consumer<File>() {
			@Override
			public final void accept(File file) {
				setProgressVisible(false);
				onFileSaved(file);
			}
		}, 
		new Consumer<Throwable>() {
			@Override
			public final void accept(Throwable error) {
				setProgressVisible(false);
				BaseDialogView.DefaultArgs.showErrorDialogWithDefaults$default(TranslateActivity.this, error.getMessage(), null, 2, null);
			}
		});

		presenter.addSubscription(saveDisposable);
	}

	//---------------------------------------------------------------------------------------------------------------------------------------------------------------

	private void saveAsTxt(final Intent dataIntent, final String fileName) {

		// Same two-step save, but the text is passed to the TXT exporter as a plain String instead
		// of a one-element list.
		Disposable saveDisposable = Observable.create(new ObservableOnSubscribe<File>() {

			@Override
			public void subscribe(final ObservableEmitter<File> emitter) throws IOException {
				Uri treeUri = dataIntent != null ? dataIntent.getData() : null;
				Objects.requireNonNull(treeUri);
				DocumentFile pickedDir = DocumentFile.fromTreeUri(TranslateActivity.this, treeUri);
				Uri uri = null;
				if (pickedDir != null) {
					DocumentFile createdFile = pickedDir.createFile(FileUtils.getMimeType("txt"), fileName);
					if (createdFile != null) {
						uri = createdFile.getUri();
					}
				}
				Objects.requireNonNull(uri);

				// Unlike the list-based formats, this save fails with a NullPointerException when
				// the presenter has no translated text yet.
				String translatedText = getPresenter().getTranslatedText();
				Objects.requireNonNull(translatedText);

				getDocumentExporter().exportTextToTxt(uri, translatedText, null);

				final File file = new File(FileUtils.getExportDirectory(TranslateActivity.this), fileName + ".txt");
				Uri fileUri = FileProvider.getUriForFile(TranslateActivity.this, "scanner.pdf.doc.provider", file);

				// The text is fetched again for the second write and checked for null again before
				// it is used.
				String translatedTextForFile = getPresenter().getTranslatedText();
				Objects.requireNonNull(translatedTextForFile);

				// The export-directory copy ends in ".txt"; its callback emits that file.
				getDocumentExporter().exportTextToTxt(fileUri, translatedTextForFile, new DocumentExporter.ExportCallback() {
					@Override
					public void onSuccess() { emitter.onNext(file); }

					@Override
					public void onError(Exception e) {
						emitter.onError(e);
					}
				});
			}
		})
		.compose(RxSchedulers.ioMainObservableTransformer())
		.doOnSubscribe(new Consumer<Disposable>() {
			@Override
			public final void accept(final Disposable disposable) { setProgressVisible(true); }
		})
		.subscribe(new Consumer<File>() {
			@Override
			public final void accept(File file) {
				setProgressVisible(false);
				onFileSaved(file);
			}
		},
		new Consumer<Throwable>() {
			@Override
			public final void accept(Throwable error) {
				setProgressVisible(false);
				BaseDialogView.DefaultArgs.showErrorDialogWithDefaults$default(TranslateActivity.this, error.getMessage(), null, 2, null);
			}
		});

		presenter.addSubscription(saveDisposable);
	}

	//---------------------------------------------------------------------------------------------------------------------------------------------------------------

	private void saveAsXls(final Intent dataIntent, final String fileName) {

		// Same two-step save as saveAsDoc. It uses the XLS exporter, and the output-folder copy
		// gets ".xls".
		Disposable saveDisposable = Observable.create(new ObservableOnSubscribe<File>() {

			@Override
			public void subscribe(final ObservableEmitter<File> emitter) throws IOException {
				Uri treeUri = dataIntent != null ? dataIntent.getData() : null;
				Objects.requireNonNull(treeUri);
				DocumentFile pickedDir = DocumentFile.fromTreeUri(TranslateActivity.this, treeUri);
				Uri uri = null;
				if (pickedDir != null) {
					// The MIME type comes from "xls", and the folder file is created under the
					// bare title.
					DocumentFile createdFile = pickedDir.createFile(FileUtils.getMimeType("xls"), fileName);
					if (createdFile != null) {
						uri = createdFile.getUri();
					}
				}
				Objects.requireNonNull(uri);

				// The whole translation goes in as one element of the list given to the XLS
				// exporter.
				getDocumentExporter().exportTextToXls(uri, CollectionsKt.listOf(new String[]{getPresenter().getTranslatedText()}), null);

				final File file = new File(FileUtils.getExportDirectory(TranslateActivity.this), fileName + ".xls");

				Uri fileUri = FileProvider.getUriForFile(TranslateActivity.this, "scanner.pdf.doc.provider", file);

				// Only this second write reports back, emitting the export-directory ".xls" file.
				getDocumentExporter().exportTextToXls(fileUri, CollectionsKt.listOf(new String[]{getPresenter().getTranslatedText()}), new DocumentExporter.ExportCallback() {
					@Override
					public void onSuccess() { emitter.onNext(file); }

					@Override
					public void onError(Exception e) {
						emitter.onError(e);
					}
				});
			}
		})
		.compose(RxSchedulers.ioMainObservableTransformer())
		.doOnSubscribe(new Consumer<Disposable>() {
			@Override
			public final void accept(final Disposable disposable) { setProgressVisible(true); }
		})
		.subscribe(new Consumer<File>() {
			@Override
			public final void accept(File file) {
				setProgressVisible(false);
				onFileSaved(file);
			}
		},
		new Consumer<Throwable>() {
			@Override
			public final void accept(Throwable error) {
				setProgressVisible(false);
				BaseDialogView.DefaultArgs.showErrorDialogWithDefaults$default(TranslateActivity.this, error.getMessage(), null, 2, null);
			}
		});

		presenter.addSubscription(saveDisposable);
	}


	//---------------------------------------------------------------------------------------------------------------------------------------------------------------

	private void showFormatSheet(final Intent intent) {
		// Each format first asks for a file title. The folder intent is captured and reused by the
		// chosen save.
		FormatPickerSheet formatPickerSheet = new FormatPickerSheet();
		// Each of the six format callbacks opens the same title dialog and sends the typed title,
		// with the captured folder intent, to the matching saveAs method.
		formatPickerSheet.setListener(new FormatPickerSheet.FormatListener() {
			@Override public void onXlsSelected() {
				// The title from the dialog becomes fileName; each saveAs method appends its own
				// extension only for the export-directory copy.
				BaseDialogView.DefaultArgs.showFileTitleDialogWithDefaults$default(TranslateActivity.this, null, new Function1<String, Unit>() {
					@Override
					public Unit invoke(String it) {
						saveAsXls(intent, it);
						return Unit.INSTANCE;
					}
				}, 1, null);
			}

			@Override public void onPdfSelected() {
				BaseDialogView.DefaultArgs.showFileTitleDialogWithDefaults$default(TranslateActivity.this, null, new Function1<String, Unit>() {
					@Override
					public Unit invoke(String it) {
						saveAsPdf(intent, it);
						return Unit.INSTANCE;
					}
				}, 1, null);
			}

			@Override public void onJpgSelected() {
				BaseDialogView.DefaultArgs.showFileTitleDialogWithDefaults$default(TranslateActivity.this, null, new Function1<String, Unit>() {
					@Override
					public Unit invoke(String it) {
						saveAsJpg(intent, it);
						return Unit.INSTANCE;
					}
				}, 1, null);
			}

			@Override public void onPptxSelected() {
				BaseDialogView.DefaultArgs.showFileTitleDialogWithDefaults$default(TranslateActivity.this, null, new Function1<String, Unit>() {
					@Override
					public Unit invoke(String it) {
						saveAsPptx(intent, it);
						return Unit.INSTANCE;
					}
				}, 1, null);
			}

			@Override public void onTxtSelected() {
				BaseDialogView.DefaultArgs.showFileTitleDialogWithDefaults$default(TranslateActivity.this, null, new Function1<String, Unit>() {
					@Override
					public Unit invoke(String it) {
						saveAsTxt(intent, it);
						return Unit.INSTANCE;
					}
				}, 1, null);
			}

			@Override public void onDocSelected() {
				BaseDialogView.DefaultArgs.showFileTitleDialogWithDefaults$default(TranslateActivity.this, null, new Function1<String, Unit>() {
					@Override
					public Unit invoke(String it) {
						saveAsDoc(intent, it);
						return Unit.INSTANCE;
					}
				}, 1, null);
			}
		});
		// The sheet shows only after a folder was picked, so every save path has a tree intent.
		formatPickerSheet.show(this.getSupportFragmentManager(), "SelectFileFormatBottomSheet");
	}

	//---------------------------------------------------------------------------------------------------------------------------------------------------------------

	@Override
	protected void initScreen(Bundle savedInstanceState) {
		// initViews runs before initLanguages and before documentExporter is set. This order is safe
		// only because those values are read inside click handlers, not during setup.
		this.initViews();
		this.initLanguages();
		// Created last; save paths read it only from later clicks.
		documentExporter = new DocumentExporter(this);
	}

	//---------------------------------------------------------------------------------------------------------------------------------------------------------------

	@Override
	public int getLayoutId() {
		// Layout holding every view id this screen looks up.
		return R.layout.translate_activtiy;
	}

	//---------------------------------------------------------------------------------------------------------------------------------------------------------------

	public View getCachedView(int viewId) {
		// The cache is created lazily on the first lookup.
		if (this.viewCache == null) {
			this.viewCache = new HashMap<>();
		}

		// A missing id stores null, and null counts as a miss, so the next call retries
		// findViewById.
		View view = this.viewCache.get(viewId);
		if (view == null) {
			view = this.findViewById(viewId);
			this.viewCache.put(viewId, view);
		}

		return view;
	}

	//---------------------------------------------------------------------------------------------------------------------------------------------------------------

	@Override
	public void showTranslation(String result) {
		// Called by the presenter with the result. Saves read the text from the presenter, except
		// the JPEG, which draws this view.
		AppCompatTextView textTarget = (AppCompatTextView) this.getCachedView(R.id.text_target);
		textTarget.setText(result);
	}

	@Override
	public void showTargetLanguageMissing() {
		// Presenter callback for a translate request made while targetLang is still null.
		ToastUtilsKt.showToast$default(getString(R.string.select_target_lang), false, 2, null);
	}

	//---------------------------------------------------------------------------------------------------------------------------------------------------------------

	public void onFileSaved(File newFile) {
		// Receives the export-directory file emitted by a saveAs method, not the copy in the
		// picked folder.
		presenter.saveScanFromFile(newFile);
		ToastUtilsKt.showToast$default(getString(R.string.success_save_file), false, 2, null);
	}

	//---------------------------------------------------------------------------------------------------------------------------------------------------------------

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Matches the folder-picker request from the save icon; a cancelled picker or another
		// request code is ignored.
		if (requestCode == 16 && resultCode == RESULT_OK) {
			this.showFormatSheet(intent);
		}
	}

	//---------------------------------------------------------------------------------------------------------------------------------------------------------------

	public DocumentExporter getDocumentExporter() {
		// Null until initScreen has run.
		return documentExporter;
	}

	//---------------------------------------------------------------------------------------------------------------------------------------------------------------

	public TranslatePresenter getPresenter() {
		// Returns the injected presenter that handles translation, saving and subscriptions.
		return presenter;
	}
}
