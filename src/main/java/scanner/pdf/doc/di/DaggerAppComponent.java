/*
 * Builds the app's object graph with Dagger and dagger.android. Builder takes the MainApplication
 * and creates new NetworkModule and DatabaseModule instances; initialize() then wires the
 * providers. The RxBus, both DAOs, Gson and the OkHttpClient are cached on first use, while the
 * database, the timeout and every per-screen object are not. inject(MainApplication) stores a
 * DispatchingAndroidInjector on the application that maps 24 screen classes to builders, each
 * making a subcomponent for one activity or fragment. Each subcomponent fills that screen's
 * fields; 19 of them also build a presenter whose view is the screen itself.
 */
package scanner.pdf.doc.di;

import com.google.gson.Gson;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import scanner.pdf.doc.MainApplication;
import scanner.pdf.doc.data.db.AppDatabase;
import scanner.pdf.doc.data.db.dao.BillingDao;
import scanner.pdf.doc.data.db.dao.ScanDao;
import scanner.pdf.doc.data.db.repository.ScanRepository;
import scanner.pdf.doc.di.module.AboutAppSubcomponent;
import scanner.pdf.doc.di.module.CameraSubcomponent;
import scanner.pdf.doc.di.module.ChangeLanguageSubcomponent;
import scanner.pdf.doc.di.module.CollageSubcomponent;
import scanner.pdf.doc.di.module.CropPhotoSubcomponent;
import scanner.pdf.doc.di.module.DatabaseModule;
import scanner.pdf.doc.di.module.DatabaseProvider_Factory;
import scanner.pdf.doc.di.module.DateSubcomponent;
import scanner.pdf.doc.di.module.DetailsPhotoSubcomponent;
import scanner.pdf.doc.di.module.BillingDaoProvider_Factory;
import scanner.pdf.doc.di.module.DrawSignSubcomponent;
import scanner.pdf.doc.di.module.GalleryPreviewSubcomponent;
import scanner.pdf.doc.di.module.GallerySubcomponent;
import scanner.pdf.doc.di.module.GsonProviderFactory;
import scanner.pdf.doc.di.module.HttpClientProviderFactory;
import scanner.pdf.doc.di.module.IntroSubcomponent;
import scanner.pdf.doc.di.module.MainSubcomponent;
import scanner.pdf.doc.di.module.NetworkModule;
import scanner.pdf.doc.di.module.OCRAnalyzeFragmentSubcomponent;
import scanner.pdf.doc.di.module.OCRResultFragmentSubcomponent;
import scanner.pdf.doc.di.module.OcrSubcomponent;
import scanner.pdf.doc.di.module.ScanDaoProvider_Factory;
import scanner.pdf.doc.di.module.PdfViewSubcomponent;
import scanner.pdf.doc.di.module.PhotoEffectsSubcomponent;
import scanner.pdf.doc.di.module.PhotoFilterSubcomponent;
import scanner.pdf.doc.di.module.PolygonPhotoFragmentSubcomponent;
import scanner.pdf.doc.di.module.PremiumSubcomponent;
import scanner.pdf.doc.di.module.ScansListSubcomponent;
import scanner.pdf.doc.di.module.SplashSubcomponent;
import scanner.pdf.doc.di.module.SupportSubcomponent;
import scanner.pdf.doc.di.module.TimeoutProviderFactory;
import scanner.pdf.doc.di.module.TranslateSubcomponent;
import scanner.pdf.doc.presenter.PresenterInjector;
import scanner.pdf.doc.prefs.AppPrefs;
import scanner.pdf.doc.translation.TranslationService;
import scanner.pdf.doc.ui.base.view.ActivityFieldInjector;
import scanner.pdf.doc.ui.base.view.FragmentFieldInjector;
import scanner.pdf.doc.ui.intro.IntroActivity;
import scanner.pdf.doc.ui.intro.IntroInjector;
import scanner.pdf.doc.ui.intro.IntroPresenter;
import scanner.pdf.doc.ui.intro.IntroPresenter_Factory;
import scanner.pdf.doc.ui.intro.IntroView;
import scanner.pdf.doc.ui.main.MainActivity;
import scanner.pdf.doc.ui.main.MainInjector;
import scanner.pdf.doc.ui.main.MainPresenter;
import scanner.pdf.doc.ui.main.MainPresenter_Factory;
import scanner.pdf.doc.ui.main.MainView;
import scanner.pdf.doc.ui.main.about.AboutAppActivity;
import scanner.pdf.doc.ui.main.camera.CameraActivity;
import scanner.pdf.doc.ui.main.camera.CameraActivityInjector;
import scanner.pdf.doc.ui.main.camera.CameraPresenter;
import scanner.pdf.doc.ui.main.camera.CameraPresenterProvider;
import scanner.pdf.doc.ui.main.camera.CameraScreenView;
import scanner.pdf.doc.ui.main.gallery.GalleryActivity;
import scanner.pdf.doc.ui.main.gallery.GalleryActivityInjector;
import scanner.pdf.doc.ui.main.gallery.GalleryPresenter;
import scanner.pdf.doc.ui.main.gallery.GalleryPresenterProvider;
import scanner.pdf.doc.ui.main.gallery.GalleryView;
import scanner.pdf.doc.ui.main.gallery.loader.ImageQuery;
import scanner.pdf.doc.ui.main.gallery.preview.GalleryPreviewActivity;
import scanner.pdf.doc.ui.main.gallery.preview.GalleryPreviewActivityInjector;
import scanner.pdf.doc.ui.main.gallery.adapter.GalleryItemAdapter;
import scanner.pdf.doc.ui.main.gallery.adapter.PreviewAdapter;
import scanner.pdf.doc.ui.main.language.ChangeLanguageActivity;
import scanner.pdf.doc.ui.main.pdf.PdfView;
import scanner.pdf.doc.ui.main.pdf.PdfViewActivity;
import scanner.pdf.doc.ui.main.pdf.PdfViewActivityInjector;
import scanner.pdf.doc.ui.main.pdf.PdfViewPresenter;
import scanner.pdf.doc.ui.main.pdf.PdfViewPresenterProvider;
import scanner.pdf.doc.ui.main.polygon.PolygonPhotoFragment;
import scanner.pdf.doc.ui.main.polygon.PolygonPhotoView;
import scanner.pdf.doc.ui.main.polygon.PolygonPresenter;
import scanner.pdf.doc.ui.main.polygon.PolygonPresenterProvider;
import scanner.pdf.doc.ui.main.polygon.PresenterBinder;
import scanner.pdf.doc.ui.main.premium.PremiumActivity;
import scanner.pdf.doc.ui.main.premium.PremiumActivityInjector;
import scanner.pdf.doc.ui.main.premium.PremiumPresenter;
import scanner.pdf.doc.ui.main.premium.PremiumPresenterFactory;
import scanner.pdf.doc.ui.main.premium.PremiumView;
import scanner.pdf.doc.ui.main.premium.adapter.PrivilegeAdapter;
import scanner.pdf.doc.ui.main.premium.adapter.ReviewAdapter;
import scanner.pdf.doc.ui.main.scans.details.DetailsPhotoActivity;
import scanner.pdf.doc.ui.main.scans.details.DetailsPhotoActivityInjector;
import scanner.pdf.doc.ui.main.scans.details.DetailsPresenter;
import scanner.pdf.doc.ui.main.scans.details.DetailsPresenterFactory;
import scanner.pdf.doc.ui.main.scans.details.DetailsView;
import scanner.pdf.doc.ui.main.scans.details.PhotoAdapter;
import scanner.pdf.doc.ui.main.scans.details.collage.CollageActivity;
import scanner.pdf.doc.ui.main.scans.details.collage.CollageActivityInjector;
import scanner.pdf.doc.ui.main.scans.details.collage.CollagePresenter;
import scanner.pdf.doc.ui.main.scans.details.collage.CollagePresenterFactory;
import scanner.pdf.doc.ui.main.scans.details.collage.CollageView;
import scanner.pdf.doc.ui.main.scans.details.crop.CropPhotoActivity;
import scanner.pdf.doc.ui.main.scans.details.crop.CropPhotoInjector;
import scanner.pdf.doc.ui.main.scans.details.crop.CropPresenter;
import scanner.pdf.doc.ui.main.scans.details.crop.CropPresenterFactory;
import scanner.pdf.doc.ui.main.scans.details.crop.CropView;
import scanner.pdf.doc.ui.main.scans.details.crop.filter.FilterAdapter;
import scanner.pdf.doc.ui.main.scans.details.filters.PhotoEffectsActivity;
import scanner.pdf.doc.ui.main.scans.details.filters.PhotoEffectsActivityInjector;
import scanner.pdf.doc.ui.main.scans.details.filters.PhotoEffectsPresenter;
import scanner.pdf.doc.ui.main.scans.details.filters.PhotoEffectsPresenterFactory;
import scanner.pdf.doc.ui.main.scans.details.filters.PhotoEffectsView;
import scanner.pdf.doc.ui.main.scans.details.filters.fragment.PhotoFilterFragment;
import scanner.pdf.doc.ui.main.scans.details.filters.fragment.PhotoFilterFragmentInjector;
import scanner.pdf.doc.ui.main.scans.details.filters.fragment.PhotoFilterPresenter;
import scanner.pdf.doc.ui.main.scans.details.filters.fragment.PhotoFilterPresenterFactory;
import scanner.pdf.doc.ui.main.scans.details.filters.fragment.PhotoFilterView;
import scanner.pdf.doc.ui.main.scans.details.more.date.DateActivity;
import scanner.pdf.doc.ui.main.scans.details.more.draw.DrawSignActivity;
import scanner.pdf.doc.ui.main.scans.details.more.draw.DrawSignPresenter;
import scanner.pdf.doc.ui.main.scans.details.more.draw.DrawSignPresenterFactory;
import scanner.pdf.doc.ui.main.scans.details.more.draw.DrawSignPresenterInjector;
import scanner.pdf.doc.ui.main.scans.details.more.draw.DrawSignView;
import scanner.pdf.doc.ui.main.scans.details.more.ocr.OCRActivity;
import scanner.pdf.doc.ui.main.scans.details.more.ocr.analyze.OCRAnalyzeFragment;
import scanner.pdf.doc.ui.main.scans.details.more.ocr.analyze.OCRAnalyzeFragmentInjector;
import scanner.pdf.doc.ui.main.scans.details.more.ocr.analyze.OCRAnalyzePresenter;
import scanner.pdf.doc.ui.main.scans.details.more.ocr.analyze.OCRAnalyzePresenterFactory;
import scanner.pdf.doc.ui.main.scans.details.more.ocr.analyze.OCRAnalyzeView;
import scanner.pdf.doc.ui.main.scans.details.more.ocr.result.OCRResultFragment;
import scanner.pdf.doc.ui.main.scans.details.more.ocr.result.OCRResultFragmentInjector;
import scanner.pdf.doc.ui.main.scans.details.more.ocr.result.OCRResultPresenter;
import scanner.pdf.doc.ui.main.scans.details.more.ocr.result.OCRResultPresenterFactory;
import scanner.pdf.doc.ui.main.scans.details.more.ocr.result.OCRResultView;
import scanner.pdf.doc.ui.main.scans.details.more.ocr.translate.TranslateActivity;
import scanner.pdf.doc.ui.main.scans.details.more.ocr.translate.TranslatePresenter;
import scanner.pdf.doc.ui.main.scans.details.more.ocr.translate.TranslatePresenterInjector;
import scanner.pdf.doc.ui.main.scans.details.more.ocr.translate.TranslatePresenterProvider;
import scanner.pdf.doc.ui.main.scans.details.more.ocr.translate.TranslateView;
import scanner.pdf.doc.ui.main.scans.list.ScansAdapter;
import scanner.pdf.doc.ui.main.scans.list.ScansFragment;
import scanner.pdf.doc.ui.main.scans.list.ScansFragmentInjector;
import scanner.pdf.doc.ui.main.scans.list.ScansPresenter;
import scanner.pdf.doc.ui.main.scans.list.ScansPresenterProvider;
import scanner.pdf.doc.ui.main.scans.list.ScansView;
import scanner.pdf.doc.ui.main.support.SupportActivity;
import scanner.pdf.doc.ui.main.support.SupportActivityInjector;
import scanner.pdf.doc.ui.main.support.SupportPresenter;
import scanner.pdf.doc.ui.main.support.SupportPresenterProvider;
import scanner.pdf.doc.ui.main.support.SupportView;
import scanner.pdf.doc.ui.splash.SplashActivity;
import scanner.pdf.doc.ui.splash.SplashPresenterInjector;
import scanner.pdf.doc.ui.splash.SplashPresenter;
import scanner.pdf.doc.ui.splash.SplashPresenterProvider;
import scanner.pdf.doc.ui.splash.SplashView;
import scanner.pdf.doc.util.RxBus;
import scanner.pdf.doc.util.RxBusProvider_Factory;

/**
 * Holds every provider as a field that only initialize() assigns, and initialize() runs once, from
 * the constructor. The inner subcomponent classes read these fields through
 * DaggerAppComponent.this each time they inject. So one component instance serves every screen,
 * and its cached objects last as long as the component does.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * One builder-provider field per injectable screen class, 24 in all: the 19 from here down to
   * pdfView are activities, and the 5 from scansFragment on are fragments. Each is read only when
   * the injector map is built, never by the subcomponents themselves.
   */
  private Provider<SplashSubcomponent.Builder> splashActivitySubcomponentBuilderProvider;

  private Provider<MainSubcomponent.Builder> mainActivitySubcomponentBuilderProvider;

  private Provider<CameraSubcomponent.Builder> cameraActivitySubcomponentBuilderProvider;

  private Provider<DetailsPhotoSubcomponent.Builder>
      detailsPhotoActivitySubcomponentBuilderProvider;

  private Provider<DrawSignSubcomponent.Builder> drawSignActivitySubcomponentBuilderProvider;

  private Provider<DateSubcomponent.Builder> dateActivitySubcomponentBuilderProvider;

  private Provider<GallerySubcomponent.Builder> galleryActivitySubcomponentBuilderProvider;

  private Provider<CropPhotoSubcomponent.Builder> cropPhotoActivitySubcomponentBuilderProvider;

  private Provider<GalleryPreviewSubcomponent.Builder>
      galleryPreviewActivitySubcomponentBuilderProvider;

  private Provider<OcrSubcomponent.Builder> ocrActivitySubcomponentBuilderProvider;

  private Provider<PhotoEffectsSubcomponent.Builder>
      photoEffectsActivitySubcomponentBuilderProvider;

  private Provider<TranslateSubcomponent.Builder> translateActivitySubcomponentBuilderProvider;

  private Provider<PremiumSubcomponent.Builder> premiumActivitySubcomponentBuilderProvider;

  private Provider<ChangeLanguageSubcomponent.Builder>
      changeLanguageActivitySubcomponentBuilderProvider;

  private Provider<AboutAppSubcomponent.Builder> aboutAppActivitySubcomponentBuilderProvider;

  private Provider<IntroSubcomponent.Builder> introActivitySubcomponentBuilderProvider;

  private Provider<SupportSubcomponent.Builder> supportActivitySubcomponentBuilderProvider;

  private Provider<CollageSubcomponent.Builder> collageActivitySubcomponentBuilderProvider;

  private Provider<PdfViewSubcomponent.Builder> pdfViewActivitySubcomponentBuilderProvider;

  /**
   * The remaining builder providers serve fragments. Their subcomponents set base fields through
   * FragmentFieldInjector instead of ActivityFieldInjector, but otherwise follow the activity
   * pattern, including the screen acting as the presenter's view.
   */
  private Provider<ScansListSubcomponent.Builder> scansFragmentSubcomponentBuilderProvider;

  private Provider<PolygonPhotoFragmentSubcomponent.Builder>
      polygonPhotoFragmentSubcomponentBuilderProvider;

  private Provider<OCRAnalyzeFragmentSubcomponent.Builder>
      ocrAnalyzeFragmentSubcomponentBuilderProvider;

  private Provider<OCRResultFragmentSubcomponent.Builder>
      ocrResultFragmentSubcomponentBuilderProvider;

  private Provider<PhotoFilterSubcomponent.Builder> photoFilterFragmentSubcomponentBuilderProvider;

  /**
   * Cached with DoubleCheck. The first get() creates the RxBus, and every later call from any
   * activity, fragment or presenter returns that same object. For example, MainActivity and its
   * MainPresenter hold one bus, and it is also the bus held by ScansFragment and its presenter.
   */
  private Provider<RxBus> rxBusProvider;

  /**
   * Wraps the exact application instance given to the builder, so get() always returns it. Here
   * only the database factory is given this provider; the subcomponents use the plain application
   * field instead.
   */
  private Provider<MainApplication> mainApplicationProvider;

  private Provider<AppDatabase> appDatabaseProvider;

  /**
   * Every ScanRepository receives this as the second constructor argument.
   */
  private Provider<ScanDao> scanDaoProvider;

  /**
   * Every ScanRepository receives this as the third constructor argument.
   */
  private Provider<BillingDao> billingDaoProvider;

  /**
   * Cached, so the first AppPrefs any presenter receives triggers Gson creation, and every later
   * AppPrefs, on any screen, is built around the same Gson instance.
   */
  private Provider<Gson> gsonProvider;

  /**
   * Not cached: each get() goes back to the NetworkModule for the value. In this component only
   * the OkHttpClient factory is given this provider, and that client is cached.
   */
  private Provider<Integer> timeoutSecondsProvider;

  /**
   * Cached OkHttpClient shared by every TranslationService the subcomponents build. Nineteen
   * presenter-bearing screens each build a new TranslationService per injection, but all of them
   * wrap this one client.
   */
  private Provider<okhttp3.OkHttpClient> clientProvider;

  /**
   * Final and assigned in the constructor before initialize() runs. Subcomponents pass it as the
   * application argument to ScanRepository, TranslationService, AppPrefs, ImageQuery,
   * PreviewAdapter and the Premium, Intro and Support presenter factories.
   */
  private final MainApplication application;

  /**
   * Private; only Builder.build() calls it, always with freshly constructed default modules. A
   * caller therefore cannot swap in a different NetworkModule or DatabaseModule through the
   * builder.
   */
  private DaggerAppComponent(
      NetworkModule networkModuleParam,
      DatabaseModule databaseModuleParam,
      MainApplication applicationParam) {
    // Set first so the field is already valid when any later code runs. initialize() itself never
    // reads this field; it works from its parameters.
    this.application = applicationParam;
    // All providers are assigned here, during construction, so by the time inject(MainApplication)
    // or any subcomponent runs, none of the fields it reads is still null.
    initialize(networkModuleParam, databaseModuleParam, applicationParam);
  }

  /**
   * Entry point for making the component. A caller must pass the application to the returned
   * builder before build(); otherwise build() throws IllegalStateException.
   */
  public static AppComponent.Builder builder() {
    // Each call returns a new, empty Builder, so separate callers cannot see one another's
    // application setting.
    return new Builder();
  }

  /**
   * Builds a new DispatchingAndroidInjector on each call. The class-keyed map supplies all screen
   * builders, and the string-keyed map is passed empty, so only entries from the class-keyed map
   * can ever match an instance.
   */
  private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
    // The injector does not keep a reference to this component; it reaches the component only
    // through the builder providers in the map, whose builders are inner classes of it.
    return DispatchingAndroidInjector_Factory.newInstance(
        mapOfClassOfAndProviderOfFactoryOf(),
        Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  /**
   * Maps each of the 24 injectable screen classes to the provider of its subcomponent builder. The
   * raw (Provider) casts are needed because generic types are invariant: a Provider of one
   * specific Builder type is not, to the compiler, a Provider of AndroidInjector.Factory<?>, even
   * though each builder is used as that factory when dispatched.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfFactoryOf() {
    // Created with an expected size of 24, matching the 24 put calls below. The dispatching
    // injector matches by the instance's exact runtime class, so a subclass of a listed screen is
    // not injected through its parent's entry. Adding a screen needs a field, its assignment in
    // initialize() and a put here.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(24)
        .put(SplashActivity.class, (Provider) splashActivitySubcomponentBuilderProvider)
        .put(MainActivity.class, (Provider) mainActivitySubcomponentBuilderProvider)
        .put(CameraActivity.class, (Provider) cameraActivitySubcomponentBuilderProvider)
        .put(DetailsPhotoActivity.class, (Provider) detailsPhotoActivitySubcomponentBuilderProvider)
        .put(DrawSignActivity.class, (Provider) drawSignActivitySubcomponentBuilderProvider)
        .put(DateActivity.class, (Provider) dateActivitySubcomponentBuilderProvider)
        .put(GalleryActivity.class, (Provider) galleryActivitySubcomponentBuilderProvider)
        .put(CropPhotoActivity.class, (Provider) cropPhotoActivitySubcomponentBuilderProvider)
        .put(
            GalleryPreviewActivity.class,
            (Provider) galleryPreviewActivitySubcomponentBuilderProvider)
        .put(OCRActivity.class, (Provider) ocrActivitySubcomponentBuilderProvider)
        .put(PhotoEffectsActivity.class, (Provider) photoEffectsActivitySubcomponentBuilderProvider)
        .put(TranslateActivity.class, (Provider) translateActivitySubcomponentBuilderProvider)
        .put(PremiumActivity.class, (Provider) premiumActivitySubcomponentBuilderProvider)
        .put(
            ChangeLanguageActivity.class,
            (Provider) changeLanguageActivitySubcomponentBuilderProvider)
        .put(AboutAppActivity.class, (Provider) aboutAppActivitySubcomponentBuilderProvider)
        .put(IntroActivity.class, (Provider) introActivitySubcomponentBuilderProvider)
        .put(SupportActivity.class, (Provider) supportActivitySubcomponentBuilderProvider)
        .put(CollageActivity.class, (Provider) collageActivitySubcomponentBuilderProvider)
        .put(PdfViewActivity.class, (Provider) pdfViewActivitySubcomponentBuilderProvider)
        .put(ScansFragment.class, (Provider) scansFragmentSubcomponentBuilderProvider)
        .put(PolygonPhotoFragment.class, (Provider) polygonPhotoFragmentSubcomponentBuilderProvider)
        .put(OCRAnalyzeFragment.class, (Provider) ocrAnalyzeFragmentSubcomponentBuilderProvider)
        .put(OCRResultFragment.class, (Provider) ocrResultFragmentSubcomponentBuilderProvider)
        .put(PhotoFilterFragment.class, (Provider) photoFilterFragmentSubcomponentBuilderProvider)
        .build();
  }

  /**
   * Assigns every provider field. The 24 builder providers depend on nothing, so their order is
   * free. The factory-based providers after them receive other providers as arguments at creation,
   * and each factory keeps the value it was given, so every dependency must already be assigned or
   * the factory would capture null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final NetworkModule networkModuleParam,
      final DatabaseModule databaseModuleParam,
      final MainApplication applicationParam) {
    // Each anonymous Provider returns a new builder on every get(), with no caching. The builders
    // hold no state of their own, so two builders of the same type behave identically.
    this.splashActivitySubcomponentBuilderProvider =
        new Provider<SplashSubcomponent.Builder>() {
          @Override
          public SplashSubcomponent.Builder get() {
            // A builder only produces subcomponents; creating it does nothing else, so the
            // injector can ask for one per injected screen at negligible cost.
            return new SplashActivitySubcomponentBuilder();
          }
        };
    this.mainActivitySubcomponentBuilderProvider =
        new Provider<MainSubcomponent.Builder>() {
          @Override
          public MainSubcomponent.Builder get() {
            return new MainActivitySubcomponentBuilder();
          }
        };
    this.cameraActivitySubcomponentBuilderProvider =
        new Provider<CameraSubcomponent.Builder>() {
          @Override
          public CameraSubcomponent.Builder get() {
            return new CameraActivitySubcomponentBuilder();
          }
        };
    this.detailsPhotoActivitySubcomponentBuilderProvider =
        new Provider<DetailsPhotoSubcomponent.Builder>() {
          @Override
          public DetailsPhotoSubcomponent.Builder get() {
            return new DetailsPhotoActivitySubcomponentBuilder();
          }
        };
    this.drawSignActivitySubcomponentBuilderProvider =
        new Provider<DrawSignSubcomponent.Builder>() {
          @Override
          public DrawSignSubcomponent.Builder get() {
            return new DrawSignActivitySubcomponentBuilder();
          }
        };
    this.dateActivitySubcomponentBuilderProvider =
        new Provider<DateSubcomponent.Builder>() {
          @Override
          public DateSubcomponent.Builder get() {
            return new DateActivitySubcomponentBuilder();
          }
        };
    this.galleryActivitySubcomponentBuilderProvider =
        new Provider<GallerySubcomponent.Builder>() {
          @Override
          public GallerySubcomponent.Builder get() {
            return new GalleryActivitySubcomponentBuilder();
          }
        };
    this.cropPhotoActivitySubcomponentBuilderProvider =
        new Provider<CropPhotoSubcomponent.Builder>() {
          @Override
          public CropPhotoSubcomponent.Builder get() {
            return new CropPhotoActivitySubcomponentBuilder();
          }
        };
    this.galleryPreviewActivitySubcomponentBuilderProvider =
        new Provider<GalleryPreviewSubcomponent.Builder>() {
          @Override
          public GalleryPreviewSubcomponent.Builder get() {
            return new GalleryPreviewActivitySubcomponentBuilder();
          }
        };
    this.ocrActivitySubcomponentBuilderProvider =
        new Provider<OcrSubcomponent.Builder>() {
          @Override
          public OcrSubcomponent.Builder get() {
            return new OCRActivitySubcomponentBuilder();
          }
        };
    this.photoEffectsActivitySubcomponentBuilderProvider =
        new Provider<PhotoEffectsSubcomponent.Builder>() {
          @Override
          public PhotoEffectsSubcomponent.Builder get() {
            return new PhotoEffectsActivitySubcomponentBuilder();
          }
        };
    this.translateActivitySubcomponentBuilderProvider =
        new Provider<TranslateSubcomponent.Builder>() {
          @Override
          public TranslateSubcomponent.Builder get() {
            return new TranslateActivitySubcomponentBuilder();
          }
        };
    this.premiumActivitySubcomponentBuilderProvider =
        new Provider<PremiumSubcomponent.Builder>() {
          @Override
          public PremiumSubcomponent.Builder get() {
            return new PremiumActivitySubcomponentBuilder();
          }
        };
    this.changeLanguageActivitySubcomponentBuilderProvider =
        new Provider<ChangeLanguageSubcomponent.Builder>() {
          @Override
          public ChangeLanguageSubcomponent.Builder get() {
            return new ChangeLanguageActivitySubcomponentBuilder();
          }
        };
    this.aboutAppActivitySubcomponentBuilderProvider =
        new Provider<AboutAppSubcomponent.Builder>() {
          @Override
          public AboutAppSubcomponent.Builder get() {
            return new AboutAppActivitySubcomponentBuilder();
          }
        };
    this.introActivitySubcomponentBuilderProvider =
        new Provider<IntroSubcomponent.Builder>() {
          @Override
          public IntroSubcomponent.Builder get() {
            return new IntroActivitySubcomponentBuilder();
          }
        };
    this.supportActivitySubcomponentBuilderProvider =
        new Provider<SupportSubcomponent.Builder>() {
          @Override
          public SupportSubcomponent.Builder get() {
            return new SupportActivitySubcomponentBuilder();
          }
        };
    this.collageActivitySubcomponentBuilderProvider =
        new Provider<CollageSubcomponent.Builder>() {
          @Override
          public CollageSubcomponent.Builder get() {
            return new CollageActivitySubcomponentBuilder();
          }
        };
    this.pdfViewActivitySubcomponentBuilderProvider =
        new Provider<PdfViewSubcomponent.Builder>() {
          @Override
          public PdfViewSubcomponent.Builder get() {
            return new PdfViewActivitySubcomponentBuilder();
          }
        };
    // Fragment builders are wired exactly like the activity builders above; nothing distinguishes
    // them until their subcomponents inject.
    this.scansFragmentSubcomponentBuilderProvider =
        new Provider<ScansListSubcomponent.Builder>() {
          @Override
          public ScansListSubcomponent.Builder get() {
            return new ScansFragmentSubcomponentBuilder();
          }
        };
    this.polygonPhotoFragmentSubcomponentBuilderProvider =
        new Provider<PolygonPhotoFragmentSubcomponent.Builder>() {
          @Override
          public PolygonPhotoFragmentSubcomponent.Builder get() {
            return new PolygonPhotoFragmentSubcomponentBuilder();
          }
        };
    this.ocrAnalyzeFragmentSubcomponentBuilderProvider =
        new Provider<OCRAnalyzeFragmentSubcomponent.Builder>() {
          @Override
          public OCRAnalyzeFragmentSubcomponent.Builder get() {
            return new OCRAnalyzeFragmentSubcomponentBuilder();
          }
        };
    this.ocrResultFragmentSubcomponentBuilderProvider =
        new Provider<OCRResultFragmentSubcomponent.Builder>() {
          @Override
          public OCRResultFragmentSubcomponent.Builder get() {
            return new OCRResultFragmentSubcomponentBuilder();
          }
        };
    this.photoFilterFragmentSubcomponentBuilderProvider =
        new Provider<PhotoFilterSubcomponent.Builder>() {
          @Override
          public PhotoFilterSubcomponent.Builder get() {
            return new PhotoFilterFragmentSubcomponentBuilder();
          }
        };
    // RxBusProvider_Factory takes no inputs, so the order of this line is free; wrapping it in
    // DoubleCheck means the bus is created on the first request from a screen, not here.
    this.rxBusProvider = DoubleCheck.provider(RxBusProvider_Factory.create());
    // Must be assigned before the database provider, whose factory receives this provider as an
    // argument and keeps whatever the field holds at that moment.
    this.mainApplicationProvider = InstanceFactory.create(applicationParam);
    // The database binding is unscoped; only the DAOs built from it are cached.
    this.appDatabaseProvider =
        DatabaseProvider_Factory.create(databaseModuleParam, mainApplicationProvider);
    // Each DAO provider keeps its own reference to the unscoped database binding. The
    // DatabaseModule method therefore runs once for the scan DAO and again for the billing DAO,
    // the first time each is requested. After that first request, both DAOs stay fixed for the
    // life of this component.
    this.scanDaoProvider =
        DoubleCheck.provider(ScanDaoProvider_Factory.create(databaseModuleParam, appDatabaseProvider));
    // Follows appDatabaseProvider for the same reason as the scan DAO; placing it earlier would
    // hand the billing factory a null database provider.
    this.billingDaoProvider =
        DoubleCheck.provider(
            BillingDaoProvider_Factory.create(databaseModuleParam, appDatabaseProvider));
    // Depends only on the NetworkModule, so its position among these lines does not matter;
    // DoubleCheck gives one Gson per component.
    this.gsonProvider = DoubleCheck.provider(GsonProviderFactory.create(networkModuleParam));
    // Left unscoped; it must still precede clientProvider, since the client factory receives this
    // provider as an argument.
    this.timeoutSecondsProvider = TimeoutProviderFactory.create(networkModuleParam);
    // Cached, so the client is built once, on the first request from any TranslationService, and
    // then shared. A second component built from the same Builder would get its own separate
    // client.
    this.clientProvider =
        DoubleCheck.provider(
            HttpClientProviderFactory.create(networkModuleParam, timeoutSecondsProvider));
  }

  /**
   * Installs the dispatching injector on the application through DaggerApplication's members
   * injector. Each call builds a new injector and map, but both use the same builder providers, so
   * repeated calls give injectors that behave the same.
   */
  private MainApplication injectMainApplication(MainApplication instance) {
    // The injector is built before it is stored; its map reads the builder provider fields now,
    // which initialize() has already set.
    DaggerApplication_MembersInjector.injectAndroidInjector(
        instance, dispatchingAndroidInjectorOfObject());
    return instance;
  }

  /**
   * Public injection entry for the application. Screens that obtain their injector from the
   * application depend on this call having run first.
   */
  @Override
  public void inject(MainApplication application) {
    injectMainApplication(application);
  }

  /**
   * Turns one SplashActivity into its own subcomponent. A new subcomponent is made for every
   * activity instance passed in, so the presenter, repository and helpers it builds belong to that
   * activity alone.
   */
  private final class SplashActivitySubcomponentBuilder
      implements SplashSubcomponent.Builder {
    @Override
    public SplashSubcomponent create(SplashActivity arg0) {
      // Throws NullPointerException on a null activity before any subcomponent state is created,
      // so a null never reaches the instance providers.
      Preconditions.checkNotNull(arg0);
      return new SplashActivitySubcomponentImpl(arg0);
    }
  }

  /**
   * Same shape as the splash builder: one null check and one new subcomponent per MainActivity
   * instance.
   */
  private final class MainActivitySubcomponentBuilder implements MainSubcomponent.Builder {
    @Override
    public MainSubcomponent create(MainActivity arg0) {
      Preconditions.checkNotNull(arg0);
      // The subcomponent's constructor wraps the activity in its providers at once, so the
      // activity must be the same instance later passed to inject().
      return new MainActivitySubcomponentImpl(arg0);
    }
  }

  /**
   * The camera subcomponent created here relies on the view-type cast described on
   * CameraActivitySubcomponentImpl.
   */
  private final class CameraActivitySubcomponentBuilder implements CameraSubcomponent.Builder {
    @Override
    public CameraSubcomponent create(CameraActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new CameraActivitySubcomponentImpl(arg0);
    }
  }

  private final class DetailsPhotoActivitySubcomponentBuilder
      implements DetailsPhotoSubcomponent.Builder {
    @Override
    public DetailsPhotoSubcomponent create(DetailsPhotoActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new DetailsPhotoActivitySubcomponentImpl(arg0);
    }
  }

  /**
   * DrawSignActivity's subcomponent, unlike DateActivity's, builds and injects a presenter.
   */
  private final class DrawSignActivitySubcomponentBuilder implements DrawSignSubcomponent.Builder {
    @Override
    public DrawSignSubcomponent create(DrawSignActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new DrawSignActivitySubcomponentImpl(arg0);
    }
  }

  /**
   * The DateActivity subcomponent ignores its argument, but the null check still runs first, so a
   * null activity fails here and not later.
   */
  private final class DateActivitySubcomponentBuilder implements DateSubcomponent.Builder {
    @Override
    public DateSubcomponent create(DateActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new DateActivitySubcomponentImpl(arg0);
    }
  }

  private final class GalleryActivitySubcomponentBuilder implements GallerySubcomponent.Builder {
    @Override
    public GallerySubcomponent create(GalleryActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new GalleryActivitySubcomponentImpl(arg0);
    }
  }

  private final class CropPhotoActivitySubcomponentBuilder
      implements CropPhotoSubcomponent.Builder {
    @Override
    public CropPhotoSubcomponent create(CropPhotoActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new CropPhotoActivitySubcomponentImpl(arg0);
    }
  }

  /**
   * Builds the preview subcomponent, which builds no presenter and does not store the activity it
   * is given.
   */
  private final class GalleryPreviewActivitySubcomponentBuilder
      implements GalleryPreviewSubcomponent.Builder {
    @Override
    public GalleryPreviewSubcomponent create(GalleryPreviewActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new GalleryPreviewActivitySubcomponentImpl(arg0);
    }
  }

  /**
   * OCRActivity's subcomponent injects only the bus and a repository; the OCR fragments have
   * separate builders and subcomponents of their own.
   */
  private final class OCRActivitySubcomponentBuilder implements OcrSubcomponent.Builder {
    @Override
    public OcrSubcomponent create(OCRActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new OCRActivitySubcomponentImpl(arg0);
    }
  }

  private final class PhotoEffectsActivitySubcomponentBuilder
      implements PhotoEffectsSubcomponent.Builder {
    @Override
    public PhotoEffectsSubcomponent create(PhotoEffectsActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new PhotoEffectsActivitySubcomponentImpl(arg0);
    }
  }

  private final class TranslateActivitySubcomponentBuilder
      implements TranslateSubcomponent.Builder {
    @Override
    public TranslateSubcomponent create(TranslateActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new TranslateActivitySubcomponentImpl(arg0);
    }
  }

  private final class PremiumActivitySubcomponentBuilder implements PremiumSubcomponent.Builder {
    @Override
    public PremiumSubcomponent create(PremiumActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new PremiumActivitySubcomponentImpl(arg0);
    }
  }

  /**
   * Creates a subcomponent with no presenter; the activity is checked for null but not stored.
   */
  private final class ChangeLanguageActivitySubcomponentBuilder
      implements ChangeLanguageSubcomponent.Builder {
    @Override
    public ChangeLanguageSubcomponent create(ChangeLanguageActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new ChangeLanguageActivitySubcomponentImpl(arg0);
    }
  }

  /**
   * Same two-field, presenter-less pattern as the language and date builders.
   */
  private final class AboutAppActivitySubcomponentBuilder implements AboutAppSubcomponent.Builder {
    @Override
    public AboutAppSubcomponent create(AboutAppActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new AboutAppActivitySubcomponentImpl(arg0);
    }
  }

  private final class IntroActivitySubcomponentBuilder implements IntroSubcomponent.Builder {
    @Override
    public IntroSubcomponent create(IntroActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new IntroActivitySubcomponentImpl(arg0);
    }
  }

  private final class SupportActivitySubcomponentBuilder implements SupportSubcomponent.Builder {
    @Override
    public SupportSubcomponent create(SupportActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new SupportActivitySubcomponentImpl(arg0);
    }
  }

  private final class CollageActivitySubcomponentBuilder implements CollageSubcomponent.Builder {
    @Override
    public CollageSubcomponent create(CollageActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new CollageActivitySubcomponentImpl(arg0);
    }
  }

  private final class PdfViewActivitySubcomponentBuilder implements PdfViewSubcomponent.Builder {
    @Override
    public PdfViewSubcomponent create(PdfViewActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new PdfViewActivitySubcomponentImpl(arg0);
    }
  }

  /**
   * Keyed in the injector map under ScansFragment.class, while its interface is named
   * ScansListSubcomponent; trace ScansFragment injection by the fragment class.
   */
  private final class ScansFragmentSubcomponentBuilder
      implements ScansListSubcomponent.Builder {
    @Override
    public ScansListSubcomponent create(ScansFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new ScansFragmentSubcomponentImpl(arg0);
    }
  }

  private final class PolygonPhotoFragmentSubcomponentBuilder
      implements PolygonPhotoFragmentSubcomponent.Builder {
    @Override
    public PolygonPhotoFragmentSubcomponent create(PolygonPhotoFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new PolygonPhotoFragmentSubcomponentImpl(arg0);
    }
  }

  private final class OCRAnalyzeFragmentSubcomponentBuilder
      implements OCRAnalyzeFragmentSubcomponent.Builder {
    @Override
    public OCRAnalyzeFragmentSubcomponent create(OCRAnalyzeFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new OCRAnalyzeFragmentSubcomponentImpl(arg0);
    }
  }

  private final class OCRResultFragmentSubcomponentBuilder
      implements OCRResultFragmentSubcomponent.Builder {
    @Override
    public OCRResultFragmentSubcomponent create(OCRResultFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new OCRResultFragmentSubcomponentImpl(arg0);
    }
  }

  /**
   * The resulting subcomponent injects a FilterAdapter, the same adapter type PhotoEffectsActivity
   * receives, but each screen gets its own instance.
   */
  private final class PhotoFilterFragmentSubcomponentBuilder
      implements PhotoFilterSubcomponent.Builder {
    @Override
    public PhotoFilterSubcomponent create(PhotoFilterFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new PhotoFilterFragmentSubcomponentImpl(arg0);
    }
  }

  /**
   * Injects one SplashActivity: the bus and a repository go into the activity, then a fully
   * injected SplashPresenter is stored on it. Nothing here keeps the subcomponent after inject
   * returns; what it built stays reachable through the activity and its presenter.
   */
  private final class SplashActivitySubcomponentImpl
      implements SplashSubcomponent {
    /**
     * Wraps the single activity given to the builder; every get() returns that same instance.
     */
    private Provider<SplashActivity> activityProvider;

    /**
     * The same activity typed as SplashView. DoubleCheck adds caching over an instance that is
     * already fixed, so get() always yields the injected activity.
     */
    private Provider<SplashView> viewProvider;

    /**
     * Providers are set here, before any inject call can read viewProvider.
     */
    private SplashActivitySubcomponentImpl(SplashActivity arg0) {
      initialize(arg0);
    }

    private ScanRepository scanRepository() {
      // A new ScanRepository is built on every call. The activity and its presenter therefore hold
      // two distinct repositories, though both wrap the same cached ScanDao and BillingDao. The
      // same holds in every subcomponent below.
      ScanRepository returnScanRepository =
          new ScanRepository(
              DaggerAppComponent.this.application,
              DaggerAppComponent.this.scanDaoProvider.get(),
              DaggerAppComponent.this.billingDaoProvider.get());
      return returnScanRepository;
    }

    /**
     * Builds a new TranslationService per call over the component's cached OkHttpClient. One
     * splash injection calls this exactly once, for the presenter.
     */
    private TranslationService translationService() {
      TranslationService returnTranslationService =
          new TranslationService(DaggerAppComponent.this.application, DaggerAppComponent.this.clientProvider.get());
      return returnTranslationService;
    }

    /**
     * Builds a new AppPrefs per call over the cached Gson. Only the presenter receives one; the
     * activity's fields do not include preferences.
     */
    private AppPrefs appPrefs() {
      AppPrefs returnAppPrefs =
          new AppPrefs(DaggerAppComponent.this.application, DaggerAppComponent.this.gsonProvider.get());
      return returnAppPrefs;
    }

    /**
     * newInstance() returns a presenter with none of its injected fields set;
     * injectSplashPresenter fills them before this returns. Code in the presenter's constructor
     * therefore runs while those fields are still unset.
     */
    private SplashPresenter splashPresenter() {
      SplashPresenter returnSplashPresenter = SplashPresenterProvider.newInstance();
      injectSplashPresenter(returnSplashPresenter);
      return returnSplashPresenter;
    }

    // The injected activity also serves as the presenter's view.
    @SuppressWarnings("unchecked")
    private void initialize(final SplashActivity arg0) {
      this.activityProvider = InstanceFactory.create(arg0);
      this.viewProvider = DoubleCheck.provider((Provider) activityProvider);
    }

    /**
     * Sets the activity's fields in order: bus, repository, then presenter. The presenter, view
     * included, is complete before the activity holds it.
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
      ActivityFieldInjector.injectRxBus(instance, DaggerAppComponent.this.rxBusProvider.get());
      ActivityFieldInjector.injectDatabase(instance, scanRepository());
      // The presenter is built at this point, after the activity's own two fields are set. If
      // building it throws, the activity is left with its bus and repository assigned but no
      // presenter.
      SplashPresenterInjector.injectPresenter(instance, splashPresenter());
      return instance;
    }

    /**
     * Injects preferences, bus, translation service, repository and then view. Because the view is
     * the activity being injected, the activity and its presenter refer to each other once
     * injection finishes.
     */
    private SplashPresenter injectSplashPresenter(SplashPresenter instance) {
      PresenterInjector.injectPrefs(instance, appPrefs());
      PresenterInjector.injectRxBus(instance, DaggerAppComponent.this.rxBusProvider.get());
      PresenterInjector.injectTranslationService(instance, translationService());
      PresenterInjector.injectDatabase(instance, scanRepository());
      // Returns the same SplashActivity that inject() received, typed as SplashView.
      PresenterInjector.injectView(instance, viewProvider.get());
      return instance;
    }

    /**
     * Called by the dispatching injector. The activity is changed in place, and the value returned
     * by the helper is dropped.
     */
    @Override
    public void inject(SplashActivity arg0) {
      injectSplashActivity(arg0);
    }
  }

  /**
   * Does for MainActivity what the splash subcomponent does for SplashActivity: activity fields
   * first, then a MainPresenter whose view is the activity.
   */
  private final class MainActivitySubcomponentImpl implements MainSubcomponent {
    private Provider<MainActivity> activityProvider;

    /**
     * MainActivity must implement MainView, because initialize() puts the activity behind this
     * view type with an unchecked cast.
     */
    private Provider<MainView> viewProvider;

    private MainActivitySubcomponentImpl(MainActivity arg0) {
      initialize(arg0);
    }

    private ScanRepository scanRepository() {
      ScanRepository returnScanRepository =
          new ScanRepository(
              DaggerAppComponent.this.application,
              DaggerAppComponent.this.scanDaoProvider.get(),
              DaggerAppComponent.this.billingDaoProvider.get());
      return returnScanRepository;
    }

    private TranslationService translationService() {
      TranslationService returnTranslationService =
          new TranslationService(DaggerAppComponent.this.application, DaggerAppComponent.this.clientProvider.get());
      return returnTranslationService;
    }

    private AppPrefs appPrefs() {
      AppPrefs returnAppPrefs =
          new AppPrefs(DaggerAppComponent.this.application, DaggerAppComponent.this.gsonProvider.get());
      return returnAppPrefs;
    }

    /**
     * MainPresenter_Factory.newInstance() takes no arguments; the presenter receives its
     * collaborators only afterwards, through injectMainPresenter.
     */
    private MainPresenter mainPresenter() {
      MainPresenter returnMainPresenter = MainPresenter_Factory.newInstance();
      injectMainPresenter(returnMainPresenter);
      return returnMainPresenter;
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MainActivity arg0) {
      this.activityProvider = InstanceFactory.create(arg0);
      this.viewProvider = DoubleCheck.provider((Provider) activityProvider);
    }

    /**
     * Each call builds a new MainPresenter. Injecting the same activity twice replaces its
     * presenter and repository with new objects, while the bus stays the one shared instance.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      ActivityFieldInjector.injectRxBus(instance, DaggerAppComponent.this.rxBusProvider.get());
      ActivityFieldInjector.injectDatabase(instance, scanRepository());
      MainInjector.injectPresenter(instance, mainPresenter());
      return instance;
    }

    /**
     * The presenter receives the same RxBus object as the activity, from the cached component-wide
     * provider.
     */
    private MainPresenter injectMainPresenter(MainPresenter instance) {
      PresenterInjector.injectPrefs(instance, appPrefs());
      PresenterInjector.injectRxBus(instance, DaggerAppComponent.this.rxBusProvider.get());
      PresenterInjector.injectTranslationService(instance, translationService());
      PresenterInjector.injectDatabase(instance, scanRepository());
      PresenterInjector.injectView(instance, viewProvider.get());
      return instance;
    }

    @Override
    public void inject(MainActivity arg0) {
      injectMainActivity(arg0);
    }
  }

  /**
   * The view type here is CameraScreenView, so CameraActivity must implement CameraScreenView for the cast
   * in initialize() to hold.
   */
  private final class CameraActivitySubcomponentImpl implements CameraSubcomponent {
    /**
     * The camera activity exactly as passed to the builder.
     */
    private Provider<CameraActivity> activityProvider;

    private Provider<CameraScreenView> viewProvider;

    private CameraActivitySubcomponentImpl(CameraActivity arg0) {
      initialize(arg0);
    }

    /**
     * Called twice per injection, once for the activity and once for the presenter. Each call goes
     * through the DAO providers, which build their DAO only on the first request across the whole
     * component and return it thereafter.
     */
    private ScanRepository scanRepository() {
      ScanRepository returnScanRepository =
          new ScanRepository(
              DaggerAppComponent.this.application,
              DaggerAppComponent.this.scanDaoProvider.get(),
              DaggerAppComponent.this.billingDaoProvider.get());
      return returnScanRepository;
    }

    private TranslationService translationService() {
      TranslationService returnTranslationService =
          new TranslationService(DaggerAppComponent.this.application, DaggerAppComponent.this.clientProvider.get());
      return returnTranslationService;
    }

    private AppPrefs appPrefs() {
      AppPrefs returnAppPrefs =
          new AppPrefs(DaggerAppComponent.this.application, DaggerAppComponent.this.gsonProvider.get());
      return returnAppPrefs;
    }

    /**
     * A no-argument factory; the presenter's fields stay unset until injectCameraPresenter runs on
     * the next line.
     */
    private CameraPresenter cameraPresenter() {
      CameraPresenter returnCameraPresenter = CameraPresenterProvider.newInstance();
      injectCameraPresenter(returnCameraPresenter);
      return returnCameraPresenter;
    }

    @SuppressWarnings("unchecked")
    private void initialize(final CameraActivity arg0) {
      this.activityProvider = InstanceFactory.create(arg0);
      this.viewProvider = DoubleCheck.provider((Provider) activityProvider);
    }

    /**
     * The camera screen receives nothing beyond bus, repository and presenter.
     */
    private CameraActivity injectCameraActivity(CameraActivity instance) {
      ActivityFieldInjector.injectRxBus(instance, DaggerAppComponent.this.rxBusProvider.get());
      ActivityFieldInjector.injectDatabase(instance, scanRepository());
      CameraActivityInjector.injectPresenter(instance, cameraPresenter());
      return instance;
    }

    /**
     * The TranslationService and AppPrefs given here are new for this presenter; only the bus,
     * Gson and OkHttpClient behind them are shared across screens.
     */
    private CameraPresenter injectCameraPresenter(CameraPresenter instance) {
      PresenterInjector.injectPrefs(instance, appPrefs());
      PresenterInjector.injectRxBus(instance, DaggerAppComponent.this.rxBusProvider.get());
      PresenterInjector.injectTranslationService(instance, translationService());
      PresenterInjector.injectDatabase(instance, scanRepository());
      PresenterInjector.injectView(instance, viewProvider.get());
      return instance;
    }

    @Override
    public void inject(CameraActivity arg0) {
      injectCameraActivity(arg0);
    }
  }

  /**
   * Injects DetailsPhotoActivity with the common bus, repository and presenter, plus a
   * PhotoAdapter that only the activity receives.
   */
  private final class DetailsPhotoActivitySubcomponentImpl
      implements DetailsPhotoSubcomponent {
    private Provider<DetailsPhotoActivity> activityProvider;

    private Provider<DetailsView> viewProvider;

    private DetailsPhotoActivitySubcomponentImpl(DetailsPhotoActivity arg0) {
      initialize(arg0);
    }

    private ScanRepository scanRepository() {
      ScanRepository returnScanRepository =
          new ScanRepository(
              DaggerAppComponent.this.application,
              DaggerAppComponent.this.scanDaoProvider.get(),
              DaggerAppComponent.this.billingDaoProvider.get());
      return returnScanRepository;
    }

    private TranslationService translationService() {
      TranslationService returnTranslationService =
          new TranslationService(DaggerAppComponent.this.application, DaggerAppComponent.this.clientProvider.get());
      return returnTranslationService;
    }

    private AppPrefs appPrefs() {
      AppPrefs returnAppPrefs =
          new AppPrefs(DaggerAppComponent.this.application, DaggerAppComponent.this.gsonProvider.get());
      return returnAppPrefs;
    }

    /**
     * DetailsPresenterFactory.newInstance() has no parameters; the view, repository and other
     * fields come from injectDetailsPresenter.
     */
    private DetailsPresenter detailsPresenter() {
      DetailsPresenter returnDetailsPresenter = DetailsPresenterFactory.newInstance();
      injectDetailsPresenter(returnDetailsPresenter);
      return returnDetailsPresenter;
    }

    @SuppressWarnings("unchecked")
    private void initialize(final DetailsPhotoActivity arg0) {
      this.activityProvider = InstanceFactory.create(arg0);
      this.viewProvider = DoubleCheck.provider((Provider) activityProvider);
    }

    private DetailsPhotoActivity injectDetailsPhotoActivity(DetailsPhotoActivity instance) {
      ActivityFieldInjector.injectRxBus(instance, DaggerAppComponent.this.rxBusProvider.get());
      ActivityFieldInjector.injectDatabase(instance, scanRepository());
      // The presenter is complete before the adapter is assigned, so while the presenter is being
      // built the activity's adapter field is still unset; nothing here passes the adapter to the
      // presenter.
      DetailsPhotoActivityInjector.injectPresenter(instance, detailsPresenter());
      // A new PhotoAdapter per injection, built with no arguments and not shared with any other
      // screen.
      DetailsPhotoActivityInjector.injectAdapter(
          instance, new PhotoAdapter());
      return instance;
    }

    private DetailsPresenter injectDetailsPresenter(DetailsPresenter instance) {
      PresenterInjector.injectPrefs(instance, appPrefs());
      PresenterInjector.injectRxBus(instance, DaggerAppComponent.this.rxBusProvider.get());
      PresenterInjector.injectTranslationService(instance, translationService());
      PresenterInjector.injectDatabase(instance, scanRepository());
      PresenterInjector.injectView(instance, viewProvider.get());
      return instance;
    }

    @Override
    public void inject(DetailsPhotoActivity arg0) {
      injectDetailsPhotoActivity(arg0);
    }
  }

  /**
   * Standard presenter subcomponent for DrawSignActivity: bus and repository on the activity, then
   * a DrawSignPresenter whose view is the activity.
   */
  private final class DrawSignActivitySubcomponentImpl implements DrawSignSubcomponent {
    private Provider<DrawSignActivity> activityProvider;

    private Provider<DrawSignView> viewProvider;

    private DrawSignActivitySubcomponentImpl(DrawSignActivity arg0) {
      initialize(arg0);
    }

    private ScanRepository scanRepository() {
      ScanRepository returnScanRepository =
          new ScanRepository(
              DaggerAppComponent.this.application,
              DaggerAppComponent.this.scanDaoProvider.get(),
              DaggerAppComponent.this.billingDaoProvider.get());
      return returnScanRepository;
    }

    private TranslationService translationService() {
      TranslationService returnTranslationService =
          new TranslationService(DaggerAppComponent.this.application, DaggerAppComponent.this.clientProvider.get());
      return returnTranslationService;
    }

    private AppPrefs appPrefs() {
      AppPrefs returnAppPrefs =
          new AppPrefs(DaggerAppComponent.this.application, DaggerAppComponent.this.gsonProvider.get());
      return returnAppPrefs;
    }

    /**
     * A no-argument factory call followed by field injection; the presenter sees the
     * DrawSignActivity only through its DrawSignView type.
     */
    private DrawSignPresenter drawSignPresenter() {
      DrawSignPresenter returnDrawSignPresenter = DrawSignPresenterFactory.newInstance();
      injectDrawSignPresenter(returnDrawSignPresenter);
      return returnDrawSignPresenter;
    }

    @SuppressWarnings("unchecked")
    private void initialize(final DrawSignActivity arg0) {
      this.activityProvider = InstanceFactory.create(arg0);
      this.viewProvider = DoubleCheck.provider((Provider) activityProvider);
    }

    private DrawSignActivity injectDrawSignActivity(DrawSignActivity instance) {
      ActivityFieldInjector.injectRxBus(instance, DaggerAppComponent.this.rxBusProvider.get());
      ActivityFieldInjector.injectDatabase(instance, scanRepository());
      // DrawSignPresenterInjector.injectPresenter takes the activity as its first argument, so it
      // is the activity that stores the presenter.
      DrawSignPresenterInjector.injectPresenter(instance, drawSignPresenter());
      return instance;
    }

    private DrawSignPresenter injectDrawSignPresenter(DrawSignPresenter instance) {
      PresenterInjector.injectPrefs(instance, appPrefs());
      PresenterInjector.injectRxBus(instance, DaggerAppComponent.this.rxBusProvider.get());
      PresenterInjector.injectTranslationService(instance, translationService());
      PresenterInjector.injectDatabase(instance, scanRepository());
      PresenterInjector.injectView(instance, viewProvider.get());
      return instance;
    }

    @Override
    public void inject(DrawSignActivity arg0) {
      injectDrawSignActivity(arg0);
    }
  }

  /**
   * DateActivity gets no presenter and no view provider, so the constructor discards the activity
   * and there is no initialize(); only the bus and a repository are injected.
   */
  private final class DateActivitySubcomponentImpl implements DateSubcomponent {
    private DateActivitySubcomponentImpl(DateActivity arg0) {}

    /**
     * One ScanRepository per injection here, since no presenter needs a second one.
     */
    private ScanRepository scanRepository() {
      ScanRepository returnScanRepository =
          new ScanRepository(
              DaggerAppComponent.this.application,
              DaggerAppComponent.this.scanDaoProvider.get(),
              DaggerAppComponent.this.billingDaoProvider.get());
      return returnScanRepository;
    }

    /**
     * Sets exactly the two base activity fields that every activity subcomponent in this component
     * sets first.
     */
    private DateActivity injectDateActivity(DateActivity instance) {
      ActivityFieldInjector.injectRxBus(instance, DaggerAppComponent.this.rxBusProvider.get());
      ActivityFieldInjector.injectDatabase(instance, scanRepository());
      return instance;
    }

    @Override
    public void inject(DateActivity arg0) {
      injectDateActivity(arg0);
    }
  }

  /**
   * Injects GalleryActivity with the usual bus, repository and presenter, then an ImageQuery and a
   * GalleryItemAdapter. Neither of the last two reaches the presenter.
   */
  private final class GalleryActivitySubcomponentImpl implements GallerySubcomponent {
    private Provider<GalleryActivity> activityProvider;

    private Provider<GalleryView> viewProvider;

    private GalleryActivitySubcomponentImpl(GalleryActivity arg0) {
      initialize(arg0);
    }

    private ScanRepository scanRepository() {
      ScanRepository returnScanRepository =
          new ScanRepository(
              DaggerAppComponent.this.application,
              DaggerAppComponent.this.scanDaoProvider.get(),
              DaggerAppComponent.this.billingDaoProvider.get());
      return returnScanRepository;
    }

    private TranslationService translationService() {
      TranslationService returnTranslationService =
          new TranslationService(DaggerAppComponent.this.application, DaggerAppComponent.this.clientProvider.get());
      return returnTranslationService;
    }

    private AppPrefs appPrefs() {
      AppPrefs returnAppPrefs =
          new AppPrefs(DaggerAppComponent.this.application, DaggerAppComponent.this.gsonProvider.get());
      return returnAppPrefs;
    }

    /**
     * Builds a new ImageQuery over the application per call; one gallery injection calls it once,
     * for the activity's manager field.
     */
    private ImageQuery imageQuery() {
      ImageQuery returnImageQuery =
          new ImageQuery(DaggerAppComponent.this.application);
      return returnImageQuery;
    }

    /**
     * A no-argument presenter factory; injectGalleryPresenter supplies all five of its fields.
     */
    private GalleryPresenter galleryPresenter() {
      GalleryPresenter returnGalleryPresenter = GalleryPresenterProvider.newInstance();
      injectGalleryPresenter(returnGalleryPresenter);
      return returnGalleryPresenter;
    }

    @SuppressWarnings("unchecked")
    private void initialize(final GalleryActivity arg0) {
      this.activityProvider = InstanceFactory.create(arg0);
      this.viewProvider = DoubleCheck.provider((Provider) activityProvider);
    }

    /**
     * Five fields in order: bus, repository, presenter, image query, adapter. One injection
     * creates 2 ScanRepository, 1 TranslationService, 1 AppPrefs, 1 GalleryPresenter, 1 ImageQuery
     * and 1 GalleryItemAdapter.
     */
    private GalleryActivity injectGalleryActivity(GalleryActivity instance) {
      ActivityFieldInjector.injectRxBus(instance, DaggerAppComponent.this.rxBusProvider.get());
      ActivityFieldInjector.injectDatabase(instance, scanRepository());
      GalleryActivityInjector.injectPresenter(instance, galleryPresenter());
      GalleryActivityInjector.injectManager(instance, imageQuery());
      // A new GalleryItemAdapter per injection, built without arguments.
      GalleryActivityInjector.injectAdapter(
          instance, new GalleryItemAdapter());
      return instance;
    }

    private GalleryPresenter injectGalleryPresenter(GalleryPresenter instance) {
      PresenterInjector.injectPrefs(instance, appPrefs());
      PresenterInjector.injectRxBus(instance, DaggerAppComponent.this.rxBusProvider.get());
      PresenterInjector.injectTranslationService(instance, translationService());
      PresenterInjector.injectDatabase(instance, scanRepository());
      PresenterInjector.injectView(instance, viewProvider.get());
      return instance;
    }

    @Override
    public void inject(GalleryActivity arg0) {
      injectGalleryActivity(arg0);
    }
  }

  /**
   * Standard presenter subcomponent for CropPhotoActivity, with CropView as the presenter's view
   * type.
   */
  private final class CropPhotoActivitySubcomponentImpl
      implements CropPhotoSubcomponent {
    private Provider<CropPhotoActivity> activityProvider;

    private Provider<CropView> viewProvider;

    private CropPhotoActivitySubcomponentImpl(CropPhotoActivity arg0) {
      initialize(arg0);
    }

    private ScanRepository scanRepository() {
      ScanRepository returnScanRepository =
          new ScanRepository(
              DaggerAppComponent.this.application,
              DaggerAppComponent.this.scanDaoProvider.get(),
              DaggerAppComponent.this.billingDaoProvider.get());
      return returnScanRepository;
    }

    private TranslationService translationService() {
      TranslationService returnTranslationService =
          new TranslationService(DaggerAppComponent.this.application, DaggerAppComponent.this.clientProvider.get());
      return returnTranslationService;
    }

    private AppPrefs appPrefs() {
      AppPrefs returnAppPrefs =
          new AppPrefs(DaggerAppComponent.this.application, DaggerAppComponent.this.gsonProvider.get());
      return returnAppPrefs;
    }

    /**
     * The presenter gets the activity as its CropView before CropPhotoInjector stores the
     * presenter on the activity.
     */
    private CropPresenter cropPresenter() {
      CropPresenter returnCropPresenter = CropPresenterFactory.newInstance();
      injectCropPresenter(returnCropPresenter);
      return returnCropPresenter;
    }

    @SuppressWarnings("unchecked")
    private void initialize(final CropPhotoActivity arg0) {
      this.activityProvider = InstanceFactory.create(arg0);
      this.viewProvider = DoubleCheck.provider((Provider) activityProvider);
    }

    /**
     * The crop screen gets only three fields: bus, repository and presenter, with no adapter or
     * extra helper.
     */
    private CropPhotoActivity injectCropPhotoActivity(CropPhotoActivity instance) {
      ActivityFieldInjector.injectRxBus(instance, DaggerAppComponent.this.rxBusProvider.get());
      ActivityFieldInjector.injectDatabase(instance, scanRepository());
      CropPhotoInjector.injectPresenter(instance, cropPresenter());
      return instance;
    }

    private CropPresenter injectCropPresenter(CropPresenter instance) {
      PresenterInjector.injectPrefs(instance, appPrefs());
      PresenterInjector.injectRxBus(instance, DaggerAppComponent.this.rxBusProvider.get());
      PresenterInjector.injectTranslationService(instance, translationService());
      PresenterInjector.injectDatabase(instance, scanRepository());
      PresenterInjector.injectView(instance, viewProvider.get());
      return instance;
    }

    @Override
    public void inject(CropPhotoActivity arg0) {
      injectCropPhotoActivity(arg0);
    }
  }

  /**
   * Injects GalleryPreviewActivity without a presenter: the bus, a repository, a PreviewAdapter
   * and an ImageQuery, each created new for this injection.
   */
  private final class GalleryPreviewActivitySubcomponentImpl
      implements GalleryPreviewSubcomponent {
    private GalleryPreviewActivitySubcomponentImpl(GalleryPreviewActivity arg0) {}

    private ScanRepository scanRepository() {
      ScanRepository returnScanRepository =
          new ScanRepository(
              DaggerAppComponent.this.application,
              DaggerAppComponent.this.scanDaoProvider.get(),
              DaggerAppComponent.this.billingDaoProvider.get());
      return returnScanRepository;
    }

    private ImageQuery imageQuery() {
      ImageQuery returnImageQuery =
          new ImageQuery(DaggerAppComponent.this.application);
      return returnImageQuery;
    }

    /**
     * Unlike the other adapters here, PreviewAdapter receives the application at construction; a
     * new one is made per injection.
     */
    private PreviewAdapter previewAdapter() {
      return new PreviewAdapter(DaggerAppComponent.this.application);
    }

    private GalleryPreviewActivity injectGalleryPreviewActivity(
        GalleryPreviewActivity instance) {
      ActivityFieldInjector.injectRxBus(instance, DaggerAppComponent.this.rxBusProvider.get());
      ActivityFieldInjector.injectDatabase(instance, scanRepository());
      // The adapter is set before the manager, the reverse of GalleryActivity's order; nothing
      // here links the two fields.
      GalleryPreviewActivityInjector.injectAdapter(instance, previewAdapter());
      GalleryPreviewActivityInjector.injectManager(instance, imageQuery());
      return instance;
    }

    @Override
    public void inject(GalleryPreviewActivity arg0) {
      injectGalleryPreviewActivity(arg0);
    }
  }

  /**
   * OCRActivity receives only the bus and a repository; its constructor keeps nothing, and there
   * is no presenter or view provider.
   */
  private final class OCRActivitySubcomponentImpl implements OcrSubcomponent {
    private OCRActivitySubcomponentImpl(OCRActivity arg0) {}

    private ScanRepository scanRepository() {
      ScanRepository returnScanRepository =
          new ScanRepository(
              DaggerAppComponent.this.application,
              DaggerAppComponent.this.scanDaoProvider.get(),
              DaggerAppComponent.this.billingDaoProvider.get());
      return returnScanRepository;
    }

    /**
     * Two fields, bus first; the repository is built new for this activity.
     */
    private OCRActivity injectOCRActivity(OCRActivity instance) {
      ActivityFieldInjector.injectRxBus(instance, DaggerAppComponent.this.rxBusProvider.get());
      ActivityFieldInjector.injectDatabase(instance, scanRepository());
      return instance;
    }

    @Override
    public void inject(OCRActivity arg0) {
      injectOCRActivity(arg0);
    }
  }

  /**
   * Injects PhotoEffectsActivity with the bus, a repository, a FilterAdapter and a
   * PhotoEffectsPresenter whose view is the activity.
   */
  private final class PhotoEffectsActivitySubcomponentImpl
      implements PhotoEffectsSubcomponent {
    private Provider<PhotoEffectsActivity> activityProvider;

    private Provider<PhotoEffectsView> viewProvider;

    private PhotoEffectsActivitySubcomponentImpl(PhotoEffectsActivity arg0) {
      initialize(arg0);
    }

    private ScanRepository scanRepository() {
      ScanRepository returnScanRepository =
          new ScanRepository(
              DaggerAppComponent.this.application,
              DaggerAppComponent.this.scanDaoProvider.get(),
              DaggerAppComponent.this.billingDaoProvider.get());
      return returnScanRepository;
    }

    private TranslationService translationService() {
      TranslationService returnTranslationService =
          new TranslationService(DaggerAppComponent.this.application, DaggerAppComponent.this.clientProvider.get());
      return returnTranslationService;
    }

    private AppPrefs appPrefs() {
      AppPrefs returnAppPrefs =
          new AppPrefs(DaggerAppComponent.this.application, DaggerAppComponent.this.gsonProvider.get());
      return returnAppPrefs;
    }

    /**
     * A no-argument factory; injectPhotoEffectsPresenter fills the presenter's five fields.
     */
    private PhotoEffectsPresenter photoEffectsPresenter() {
      PhotoEffectsPresenter returnPhotoEffectsPresenter = PhotoEffectsPresenterFactory.newInstance();
      injectPhotoEffectsPresenter(returnPhotoEffectsPresenter);
      return returnPhotoEffectsPresenter;
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PhotoEffectsActivity arg0) {
      this.activityProvider = InstanceFactory.create(arg0);
      this.viewProvider = DoubleCheck.provider((Provider) activityProvider);
    }

    private PhotoEffectsActivity injectPhotoEffectsActivity(PhotoEffectsActivity instance) {
      ActivityFieldInjector.injectRxBus(instance, DaggerAppComponent.this.rxBusProvider.get());
      ActivityFieldInjector.injectDatabase(instance, scanRepository());
      // The adapter is assigned before the presenter is built, so by the time the presenter exists
      // the activity already holds its adapter, the reverse of the details screen.
      PhotoEffectsActivityInjector.injectAdapter(
          instance, new FilterAdapter());
      PhotoEffectsActivityInjector.injectPresenter(instance, photoEffectsPresenter());
      return instance;
    }

    private PhotoEffectsPresenter injectPhotoEffectsPresenter(PhotoEffectsPresenter instance) {
      PresenterInjector.injectPrefs(instance, appPrefs());
      PresenterInjector.injectRxBus(instance, DaggerAppComponent.this.rxBusProvider.get());
      PresenterInjector.injectTranslationService(instance, translationService());
      PresenterInjector.injectDatabase(instance, scanRepository());
      PresenterInjector.injectView(instance, viewProvider.get());
      return instance;
    }

    @Override
    public void inject(PhotoEffectsActivity arg0) {
      injectPhotoEffectsActivity(arg0);
    }
  }

  /**
   * Standard presenter subcomponent for TranslateActivity; its presenter's TranslationService is a
   * new instance over the shared client, as on every other presenter-bearing screen.
   */
  private final class TranslateActivitySubcomponentImpl implements TranslateSubcomponent {
    private Provider<TranslateActivity> activityProvider;

    private Provider<TranslateView> viewProvider;

    private TranslateActivitySubcomponentImpl(TranslateActivity arg0) {
      initialize(arg0);
    }

    private ScanRepository scanRepository() {
      ScanRepository returnScanRepository =
          new ScanRepository(
              DaggerAppComponent.this.application,
              DaggerAppComponent.this.scanDaoProvider.get(),
              DaggerAppComponent.this.billingDaoProvider.get());
      return returnScanRepository;
    }

    /**
     * Builds a TranslationService with the application and the cached client; the client itself is
     * created on the first such call anywhere in the component.
     */
    private TranslationService translationService() {
      TranslationService returnTranslationService =
          new TranslationService(DaggerAppComponent.this.application, DaggerAppComponent.this.clientProvider.get());
      return returnTranslationService;
    }

    private AppPrefs appPrefs() {
      AppPrefs returnAppPrefs =
          new AppPrefs(DaggerAppComponent.this.application, DaggerAppComponent.this.gsonProvider.get());
      return returnAppPrefs;
    }

    private TranslatePresenter translatePresenter() {
      TranslatePresenter returnTranslatePresenter = TranslatePresenterProvider.newInstance();
      injectTranslatePresenter(returnTranslatePresenter);
      return returnTranslatePresenter;
    }

    @SuppressWarnings("unchecked")
    private void initialize(final TranslateActivity arg0) {
      this.activityProvider = InstanceFactory.create(arg0);
      this.viewProvider = DoubleCheck.provider((Provider) activityProvider);
    }

    private TranslateActivity injectTranslateActivity(TranslateActivity instance) {
      ActivityFieldInjector.injectRxBus(instance, DaggerAppComponent.this.rxBusProvider.get());
      ActivityFieldInjector.injectDatabase(instance, scanRepository());
      // The activity gets the presenter but no TranslationService of its own; only the presenter
      // is given one.
      TranslatePresenterInjector.injectPresenter(instance, translatePresenter());
      return instance;
    }

    private TranslatePresenter injectTranslatePresenter(TranslatePresenter instance) {
      PresenterInjector.injectPrefs(instance, appPrefs());
      PresenterInjector.injectRxBus(instance, DaggerAppComponent.this.rxBusProvider.get());
      PresenterInjector.injectTranslationService(instance, translationService());
      PresenterInjector.injectDatabase(instance, scanRepository());
      PresenterInjector.injectView(instance, viewProvider.get());
      return instance;
    }

    @Override
    public void inject(TranslateActivity arg0) {
      injectTranslateActivity(arg0);
    }
  }

  /**
   * Injects PremiumActivity with the bus, a repository, a presenter constructed with the
   * application, and two adapters.
   */
  private final class PremiumActivitySubcomponentImpl implements PremiumSubcomponent {
    private Provider<PremiumActivity> activityProvider;

    private Provider<PremiumView> viewProvider;

    private PremiumActivitySubcomponentImpl(PremiumActivity arg0) {
      initialize(arg0);
    }

    private ScanRepository scanRepository() {
      ScanRepository returnScanRepository =
          new ScanRepository(
              DaggerAppComponent.this.application,
              DaggerAppComponent.this.scanDaoProvider.get(),
              DaggerAppComponent.this.billingDaoProvider.get());
      return returnScanRepository;
    }

    private TranslationService translationService() {
      TranslationService returnTranslationService =
          new TranslationService(DaggerAppComponent.this.application, DaggerAppComponent.this.clientProvider.get());
      return returnTranslationService;
    }

    private AppPrefs appPrefs() {
      AppPrefs returnAppPrefs =
          new AppPrefs(DaggerAppComponent.this.application, DaggerAppComponent.this.gsonProvider.get());
      return returnAppPrefs;
    }

    /**
     * PremiumPresenterFactory.newInstance takes the application, so this presenter has a
     * constructor argument before field injection adds prefs, bus, translation service, repository
     * and view.
     */
    private PremiumPresenter premiumPresenter() {
      PremiumPresenter returnPremiumPresenter =
          PremiumPresenterFactory.newInstance(DaggerAppComponent.this.application);
      injectPremiumPresenter(returnPremiumPresenter);
      return returnPremiumPresenter;
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PremiumActivity arg0) {
      this.activityProvider = InstanceFactory.create(arg0);
      this.viewProvider = DoubleCheck.provider((Provider) activityProvider);
    }

    private PremiumActivity injectPremiumActivity(PremiumActivity instance) {
      ActivityFieldInjector.injectRxBus(instance, DaggerAppComponent.this.rxBusProvider.get());
      ActivityFieldInjector.injectDatabase(instance, scanRepository());
      // The presenter is stored before the reviews and privilege adapters, each a new no-argument
      // instance.
      PremiumActivityInjector.injectPresenter(instance, premiumPresenter());
      PremiumActivityInjector.injectReviewsAdapter(
          instance, new ReviewAdapter());
      PremiumActivityInjector.injectPrivilegeAdapter(
          instance, new PrivilegeAdapter());
      return instance;
    }

    private PremiumPresenter injectPremiumPresenter(PremiumPresenter instance) {
      PresenterInjector.injectPrefs(instance, appPrefs());
      PresenterInjector.injectRxBus(instance, DaggerAppComponent.this.rxBusProvider.get());
      PresenterInjector.injectTranslationService(instance, translationService());
      PresenterInjector.injectDatabase(instance, scanRepository());
      PresenterInjector.injectView(instance, viewProvider.get());
      return instance;
    }

    @Override
    public void inject(PremiumActivity arg0) {
      injectPremiumActivity(arg0);
    }
  }

  /**
   * Presenter-less subcomponent for ChangeLanguageActivity; only the bus and a new repository are
   * injected.
   */
  private final class ChangeLanguageActivitySubcomponentImpl
      implements ChangeLanguageSubcomponent {
    private ChangeLanguageActivitySubcomponentImpl(ChangeLanguageActivity arg0) {}

    private ScanRepository scanRepository() {
      ScanRepository returnScanRepository =
          new ScanRepository(
              DaggerAppComponent.this.application,
              DaggerAppComponent.this.scanDaoProvider.get(),
              DaggerAppComponent.this.billingDaoProvider.get());
      return returnScanRepository;
    }

    /**
     * No AppPrefs reaches this activity through injection; in this component only presenters
     * receive AppPrefs.
     */
    private ChangeLanguageActivity injectChangeLanguageActivity(
        ChangeLanguageActivity instance) {
      ActivityFieldInjector.injectRxBus(instance, DaggerAppComponent.this.rxBusProvider.get());
      ActivityFieldInjector.injectDatabase(instance, scanRepository());
      return instance;
    }

    @Override
    public void inject(ChangeLanguageActivity arg0) {
      injectChangeLanguageActivity(arg0);
    }
  }

  /**
   * Same two-field injection as the language and date screens; the activity argument is not kept.
   */
  private final class AboutAppActivitySubcomponentImpl implements AboutAppSubcomponent {
    private AboutAppActivitySubcomponentImpl(AboutAppActivity arg0) {}

    private ScanRepository scanRepository() {
      ScanRepository returnScanRepository =
          new ScanRepository(
              DaggerAppComponent.this.application,
              DaggerAppComponent.this.scanDaoProvider.get(),
              DaggerAppComponent.this.billingDaoProvider.get());
      return returnScanRepository;
    }

    private AboutAppActivity injectAboutAppActivity(AboutAppActivity instance) {
      ActivityFieldInjector.injectRxBus(instance, DaggerAppComponent.this.rxBusProvider.get());
      ActivityFieldInjector.injectDatabase(instance, scanRepository());
      return instance;
    }

    @Override
    public void inject(AboutAppActivity arg0) {
      injectAboutAppActivity(arg0);
    }
  }

  /**
   * Injects IntroActivity with the bus, a repository and an IntroPresenter, which is built from
   * the application and then field-injected with the activity as its view.
   */
  private final class IntroActivitySubcomponentImpl implements IntroSubcomponent {
    private Provider<IntroActivity> activityProvider;

    private Provider<IntroView> viewProvider;

    private IntroActivitySubcomponentImpl(IntroActivity arg0) {
      initialize(arg0);
    }

    private ScanRepository scanRepository() {
      ScanRepository returnScanRepository =
          new ScanRepository(
              DaggerAppComponent.this.application,
              DaggerAppComponent.this.scanDaoProvider.get(),
              DaggerAppComponent.this.billingDaoProvider.get());
      return returnScanRepository;
    }

    private TranslationService translationService() {
      TranslationService returnTranslationService =
          new TranslationService(DaggerAppComponent.this.application, DaggerAppComponent.this.clientProvider.get());
      return returnTranslationService;
    }

    private AppPrefs appPrefs() {
      AppPrefs returnAppPrefs =
          new AppPrefs(DaggerAppComponent.this.application, DaggerAppComponent.this.gsonProvider.get());
      return returnAppPrefs;
    }

    /**
     * IntroPresenter_Factory.newInstance receives the application as a constructor argument; the
     * other five presenter fields are set right after by injectIntroPresenter.
     */
    private IntroPresenter introPresenter() {
      IntroPresenter returnIntroPresenter =
          IntroPresenter_Factory.newInstance(DaggerAppComponent.this.application);
      injectIntroPresenter(returnIntroPresenter);
      return returnIntroPresenter;
    }

    @SuppressWarnings("unchecked")
    private void initialize(final IntroActivity arg0) {
      this.activityProvider = InstanceFactory.create(arg0);
      this.viewProvider = DoubleCheck.provider((Provider) activityProvider);
    }

    private IntroActivity injectIntroActivity(IntroActivity instance) {
      ActivityFieldInjector.injectRxBus(instance, DaggerAppComponent.this.rxBusProvider.get());
      ActivityFieldInjector.injectDatabase(instance, scanRepository());
      IntroInjector.injectPresenter(instance, introPresenter());
      return instance;
    }

    private IntroPresenter injectIntroPresenter(IntroPresenter instance) {
      PresenterInjector.injectPrefs(instance, appPrefs());
      PresenterInjector.injectRxBus(instance, DaggerAppComponent.this.rxBusProvider.get());
      PresenterInjector.injectTranslationService(instance, translationService());
      PresenterInjector.injectDatabase(instance, scanRepository());
      // The IntroView handed over is the IntroActivity itself, through the cached viewProvider.
      PresenterInjector.injectView(instance, viewProvider.get());
      return instance;
    }

    @Override
    public void inject(IntroActivity arg0) {
      injectIntroActivity(arg0);
    }
  }

  /**
   * Injects SupportActivity. Its presenter is one of three here built with the application as a
   * constructor argument, alongside Premium and Intro.
   */
  private final class SupportActivitySubcomponentImpl implements SupportSubcomponent {
    private Provider<SupportActivity> activityProvider;

    private Provider<SupportView> viewProvider;

    private SupportActivitySubcomponentImpl(SupportActivity arg0) {
      initialize(arg0);
    }

    private ScanRepository scanRepository() {
      ScanRepository returnScanRepository =
          new ScanRepository(
              DaggerAppComponent.this.application,
              DaggerAppComponent.this.scanDaoProvider.get(),
              DaggerAppComponent.this.billingDaoProvider.get());
      return returnScanRepository;
    }

    private TranslationService translationService() {
      TranslationService returnTranslationService =
          new TranslationService(DaggerAppComponent.this.application, DaggerAppComponent.this.clientProvider.get());
      return returnTranslationService;
    }

    private AppPrefs appPrefs() {
      AppPrefs returnAppPrefs =
          new AppPrefs(DaggerAppComponent.this.application, DaggerAppComponent.this.gsonProvider.get());
      return returnAppPrefs;
    }

    /**
     * The presenter gets the application through its factory and then the common five fields; the
     * activity receives it only after all of that.
     */
    private SupportPresenter supportPresenter() {
      SupportPresenter returnSupportPresenter =
          SupportPresenterProvider.newInstance(DaggerAppComponent.this.application);
      injectSupportPresenter(returnSupportPresenter);
      return returnSupportPresenter;
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SupportActivity arg0) {
      this.activityProvider = InstanceFactory.create(arg0);
      this.viewProvider = DoubleCheck.provider((Provider) activityProvider);
    }

    private SupportActivity injectSupportActivity(SupportActivity instance) {
      ActivityFieldInjector.injectRxBus(instance, DaggerAppComponent.this.rxBusProvider.get());
      ActivityFieldInjector.injectDatabase(instance, scanRepository());
      SupportActivityInjector.injectPresenter(instance, supportPresenter());
      return instance;
    }

    private SupportPresenter injectSupportPresenter(SupportPresenter instance) {
      PresenterInjector.injectPrefs(instance, appPrefs());
      PresenterInjector.injectRxBus(instance, DaggerAppComponent.this.rxBusProvider.get());
      PresenterInjector.injectTranslationService(instance, translationService());
      PresenterInjector.injectDatabase(instance, scanRepository());
      PresenterInjector.injectView(instance, viewProvider.get());
      return instance;
    }

    @Override
    public void inject(SupportActivity arg0) {
      injectSupportActivity(arg0);
    }
  }

  /**
   * Standard presenter subcomponent for CollageActivity, with CollageView as the view type and no
   * adapters.
   */
  private final class CollageActivitySubcomponentImpl implements CollageSubcomponent {
    private Provider<CollageActivity> activityProvider;

    private Provider<CollageView> viewProvider;

    private CollageActivitySubcomponentImpl(CollageActivity arg0) {
      initialize(arg0);
    }

    private ScanRepository scanRepository() {
      ScanRepository returnScanRepository =
          new ScanRepository(
              DaggerAppComponent.this.application,
              DaggerAppComponent.this.scanDaoProvider.get(),
              DaggerAppComponent.this.billingDaoProvider.get());
      return returnScanRepository;
    }

    private TranslationService translationService() {
      TranslationService returnTranslationService =
          new TranslationService(DaggerAppComponent.this.application, DaggerAppComponent.this.clientProvider.get());
      return returnTranslationService;
    }

    private AppPrefs appPrefs() {
      AppPrefs returnAppPrefs =
          new AppPrefs(DaggerAppComponent.this.application, DaggerAppComponent.this.gsonProvider.get());
      return returnAppPrefs;
    }

    /**
     * Built and fully injected in one step before CollageActivityInjector stores it on the
     * activity.
     */
    private CollagePresenter collagePresenter() {
      CollagePresenter returnCollagePresenter = CollagePresenterFactory.newInstance();
      injectCollagePresenter(returnCollagePresenter);
      return returnCollagePresenter;
    }

    @SuppressWarnings("unchecked")
    private void initialize(final CollageActivity arg0) {
      this.activityProvider = InstanceFactory.create(arg0);
      this.viewProvider = DoubleCheck.provider((Provider) activityProvider);
    }

    private CollageActivity injectCollageActivity(CollageActivity instance) {
      ActivityFieldInjector.injectRxBus(instance, DaggerAppComponent.this.rxBusProvider.get());
      ActivityFieldInjector.injectDatabase(instance, scanRepository());
      CollageActivityInjector.injectPresenter(instance, collagePresenter());
      return instance;
    }

    private CollagePresenter injectCollagePresenter(CollagePresenter instance) {
      PresenterInjector.injectPrefs(instance, appPrefs());
      PresenterInjector.injectRxBus(instance, DaggerAppComponent.this.rxBusProvider.get());
      PresenterInjector.injectTranslationService(instance, translationService());
      PresenterInjector.injectDatabase(instance, scanRepository());
      PresenterInjector.injectView(instance, viewProvider.get());
      return instance;
    }

    @Override
    public void inject(CollageActivity arg0) {
      injectCollageActivity(arg0);
    }
  }

  /**
   * Injects PdfViewActivity. The presenter's view type is PdfView, which PdfViewActivity must
   * implement for the unchecked cast in initialize().
   */
  private final class PdfViewActivitySubcomponentImpl implements PdfViewSubcomponent {
    private Provider<PdfViewActivity> activityProvider;

    private Provider<PdfView> viewProvider;

    private PdfViewActivitySubcomponentImpl(PdfViewActivity arg0) {
      initialize(arg0);
    }

    private ScanRepository scanRepository() {
      ScanRepository returnScanRepository =
          new ScanRepository(
              DaggerAppComponent.this.application,
              DaggerAppComponent.this.scanDaoProvider.get(),
              DaggerAppComponent.this.billingDaoProvider.get());
      return returnScanRepository;
    }

    private TranslationService translationService() {
      TranslationService returnTranslationService =
          new TranslationService(DaggerAppComponent.this.application, DaggerAppComponent.this.clientProvider.get());
      return returnTranslationService;
    }

    private AppPrefs appPrefs() {
      AppPrefs returnAppPrefs =
          new AppPrefs(DaggerAppComponent.this.application, DaggerAppComponent.this.gsonProvider.get());
      return returnAppPrefs;
    }

    /**
     * A no-argument factory; the presenter gets the activity as its PdfView in
     * injectPdfViewPresenter.
     */
    private PdfViewPresenter pdfViewPresenter() {
      PdfViewPresenter returnPdfViewPresenter = PdfViewPresenterProvider.newInstance();
      injectPdfViewPresenter(returnPdfViewPresenter);
      return returnPdfViewPresenter;
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PdfViewActivity arg0) {
      this.activityProvider = InstanceFactory.create(arg0);
      this.viewProvider = DoubleCheck.provider((Provider) activityProvider);
    }

    private PdfViewActivity injectPdfViewActivity(PdfViewActivity instance) {
      ActivityFieldInjector.injectRxBus(instance, DaggerAppComponent.this.rxBusProvider.get());
      ActivityFieldInjector.injectDatabase(instance, scanRepository());
      PdfViewActivityInjector.injectPresenter(instance, pdfViewPresenter());
      return instance;
    }

    private PdfViewPresenter injectPdfViewPresenter(PdfViewPresenter instance) {
      PresenterInjector.injectPrefs(instance, appPrefs());
      PresenterInjector.injectRxBus(instance, DaggerAppComponent.this.rxBusProvider.get());
      PresenterInjector.injectTranslationService(instance, translationService());
      PresenterInjector.injectDatabase(instance, scanRepository());
      PresenterInjector.injectView(instance, viewProvider.get());
      return instance;
    }

    @Override
    public void inject(PdfViewActivity arg0) {
      injectPdfViewActivity(arg0);
    }
  }

  /**
   * Injects ScansFragment through FragmentFieldInjector: the bus and a repository, then a
   * ScansPresenter, a ScansAdapter and an ImageQuery. The fragment, not its activity, becomes the
   * presenter's view.
   */
  private final class ScansFragmentSubcomponentImpl implements ScansListSubcomponent {
    /**
     * Named fragmentProvider rather than activityProvider, but it plays the same role: it returns
     * the one fragment passed in.
     */
    private Provider<ScansFragment> fragmentProvider;

    private Provider<ScansView> viewProvider;

    private ScansFragmentSubcomponentImpl(ScansFragment arg0) {
      initialize(arg0);
    }

    private ScanRepository scanRepository() {
      ScanRepository returnScanRepository =
          new ScanRepository(
              DaggerAppComponent.this.application,
              DaggerAppComponent.this.scanDaoProvider.get(),
              DaggerAppComponent.this.billingDaoProvider.get());
      return returnScanRepository;
    }

    private TranslationService translationService() {
      TranslationService returnTranslationService =
          new TranslationService(DaggerAppComponent.this.application, DaggerAppComponent.this.clientProvider.get());
      return returnTranslationService;
    }

    private AppPrefs appPrefs() {
      AppPrefs returnAppPrefs =
          new AppPrefs(DaggerAppComponent.this.application, DaggerAppComponent.this.gsonProvider.get());
      return returnAppPrefs;
    }

    /**
     * Only the fragment gets an ImageQuery, through injectGalleryDependency; the presenter is not
     * given one.
     */
    private ImageQuery imageQuery() {
      ImageQuery returnImageQuery =
          new ImageQuery(DaggerAppComponent.this.application);
      return returnImageQuery;
    }

    private ScansPresenter scansPresenter() {
      ScansPresenter returnScansPresenter = ScansPresenterProvider.newInstance();
      injectScansPresenter(returnScansPresenter);
      return returnScansPresenter;
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ScansFragment arg0) {
      this.fragmentProvider = InstanceFactory.create(arg0);
      this.viewProvider = DoubleCheck.provider((Provider) fragmentProvider);
    }

    /**
     * FragmentFieldInjector sets the same two base fields that ActivityFieldInjector sets on
     * activities; the screen injector then adds presenter, adapter and image query, in that order.
     */
    private ScansFragment injectScansFragment(ScansFragment instance) {
      FragmentFieldInjector.injectRxBus(instance, DaggerAppComponent.this.rxBusProvider.get());
      FragmentFieldInjector.injectDatabase(instance, scanRepository());
      ScansFragmentInjector.injectPresenter(instance, scansPresenter());
      ScansFragmentInjector.injectAdapter(
          instance, new ScansAdapter());
      ScansFragmentInjector.injectGalleryDependency(instance, imageQuery());
      return instance;
    }

    private ScansPresenter injectScansPresenter(ScansPresenter instance) {
      PresenterInjector.injectPrefs(instance, appPrefs());
      PresenterInjector.injectRxBus(instance, DaggerAppComponent.this.rxBusProvider.get());
      PresenterInjector.injectTranslationService(instance, translationService());
      PresenterInjector.injectDatabase(instance, scanRepository());
      PresenterInjector.injectView(instance, viewProvider.get());
      return instance;
    }

    @Override
    public void inject(ScansFragment arg0) {
      injectScansFragment(arg0);
    }
  }

  /**
   * Injects PolygonPhotoFragment: the base fragment fields, then a PolygonPresenter stored through
   * PresenterBinder rather than a screen-named injector.
   */
  private final class PolygonPhotoFragmentSubcomponentImpl
      implements PolygonPhotoFragmentSubcomponent {
    private Provider<PolygonPhotoFragment> fragmentProvider;

    private Provider<PolygonPhotoView> viewProvider;

    private PolygonPhotoFragmentSubcomponentImpl(PolygonPhotoFragment arg0) {
      initialize(arg0);
    }

    private ScanRepository scanRepository() {
      ScanRepository returnScanRepository =
          new ScanRepository(
              DaggerAppComponent.this.application,
              DaggerAppComponent.this.scanDaoProvider.get(),
              DaggerAppComponent.this.billingDaoProvider.get());
      return returnScanRepository;
    }

    private TranslationService translationService() {
      TranslationService returnTranslationService =
          new TranslationService(DaggerAppComponent.this.application, DaggerAppComponent.this.clientProvider.get());
      return returnTranslationService;
    }

    private AppPrefs appPrefs() {
      AppPrefs returnAppPrefs =
          new AppPrefs(DaggerAppComponent.this.application, DaggerAppComponent.this.gsonProvider.get());
      return returnAppPrefs;
    }

    /**
     * A no-argument factory; injectPolygonPresenter gives it the fragment as its PolygonPhotoView.
     */
    private PolygonPresenter polygonPresenter() {
      PolygonPresenter returnPolygonPresenter = PolygonPresenterProvider.newInstance();
      injectPolygonPresenter(returnPolygonPresenter);
      return returnPolygonPresenter;
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PolygonPhotoFragment arg0) {
      this.fragmentProvider = InstanceFactory.create(arg0);
      this.viewProvider = DoubleCheck.provider((Provider) fragmentProvider);
    }

    private PolygonPhotoFragment injectPolygonPhotoFragment(PolygonPhotoFragment instance) {
      FragmentFieldInjector.injectRxBus(instance, DaggerAppComponent.this.rxBusProvider.get());
      FragmentFieldInjector.injectDatabase(instance, scanRepository());
      PresenterBinder.injectPresenter(instance, polygonPresenter());
      return instance;
    }

    private PolygonPresenter injectPolygonPresenter(PolygonPresenter instance) {
      PresenterInjector.injectPrefs(instance, appPrefs());
      PresenterInjector.injectRxBus(instance, DaggerAppComponent.this.rxBusProvider.get());
      PresenterInjector.injectTranslationService(instance, translationService());
      PresenterInjector.injectDatabase(instance, scanRepository());
      PresenterInjector.injectView(instance, viewProvider.get());
      return instance;
    }

    @Override
    public void inject(PolygonPhotoFragment arg0) {
      injectPolygonPhotoFragment(arg0);
    }
  }

  /**
   * Standard fragment subcomponent for OCRAnalyzeFragment: base fields, then an
   * OCRAnalyzePresenter whose view is the fragment.
   */
  private final class OCRAnalyzeFragmentSubcomponentImpl
      implements OCRAnalyzeFragmentSubcomponent {
    private Provider<OCRAnalyzeFragment> fragmentProvider;

    private Provider<OCRAnalyzeView> viewProvider;

    private OCRAnalyzeFragmentSubcomponentImpl(OCRAnalyzeFragment arg0) {
      initialize(arg0);
    }

    private ScanRepository scanRepository() {
      ScanRepository returnScanRepository =
          new ScanRepository(
              DaggerAppComponent.this.application,
              DaggerAppComponent.this.scanDaoProvider.get(),
              DaggerAppComponent.this.billingDaoProvider.get());
      return returnScanRepository;
    }

    private TranslationService translationService() {
      TranslationService returnTranslationService =
          new TranslationService(DaggerAppComponent.this.application, DaggerAppComponent.this.clientProvider.get());
      return returnTranslationService;
    }

    private AppPrefs appPrefs() {
      AppPrefs returnAppPrefs =
          new AppPrefs(DaggerAppComponent.this.application, DaggerAppComponent.this.gsonProvider.get());
      return returnAppPrefs;
    }

    /**
     * This presenter and OCRResultFragment's presenter come from separate subcomponents, so they
     * share only the component-wide bus, DAOs, Gson and client.
     */
    private OCRAnalyzePresenter ocrAnalyzePresenter() {
      OCRAnalyzePresenter returnOCRAnalyzePresenter = OCRAnalyzePresenterFactory.newInstance();
      injectOCRAnalyzePresenter(returnOCRAnalyzePresenter);
      return returnOCRAnalyzePresenter;
    }

    @SuppressWarnings("unchecked")
    private void initialize(final OCRAnalyzeFragment arg0) {
      this.fragmentProvider = InstanceFactory.create(arg0);
      this.viewProvider = DoubleCheck.provider((Provider) fragmentProvider);
    }

    private OCRAnalyzeFragment injectOCRAnalyzeFragment(OCRAnalyzeFragment instance) {
      FragmentFieldInjector.injectRxBus(instance, DaggerAppComponent.this.rxBusProvider.get());
      FragmentFieldInjector.injectDatabase(instance, scanRepository());
      OCRAnalyzeFragmentInjector.injectPresenter(instance, ocrAnalyzePresenter());
      return instance;
    }

    private OCRAnalyzePresenter injectOCRAnalyzePresenter(OCRAnalyzePresenter instance) {
      PresenterInjector.injectPrefs(instance, appPrefs());
      PresenterInjector.injectRxBus(instance, DaggerAppComponent.this.rxBusProvider.get());
      PresenterInjector.injectTranslationService(instance, translationService());
      PresenterInjector.injectDatabase(instance, scanRepository());
      PresenterInjector.injectView(instance, viewProvider.get());
      return instance;
    }

    @Override
    public void inject(OCRAnalyzeFragment arg0) {
      injectOCRAnalyzeFragment(arg0);
    }
  }

  /**
   * Standard fragment subcomponent for OCRResultFragment, with OCRResultView as the presenter's
   * view type.
   */
  private final class OCRResultFragmentSubcomponentImpl
      implements OCRResultFragmentSubcomponent {
    private Provider<OCRResultFragment> fragmentProvider;

    private Provider<OCRResultView> viewProvider;

    private OCRResultFragmentSubcomponentImpl(OCRResultFragment arg0) {
      initialize(arg0);
    }

    private ScanRepository scanRepository() {
      ScanRepository returnScanRepository =
          new ScanRepository(
              DaggerAppComponent.this.application,
              DaggerAppComponent.this.scanDaoProvider.get(),
              DaggerAppComponent.this.billingDaoProvider.get());
      return returnScanRepository;
    }

    private TranslationService translationService() {
      TranslationService returnTranslationService =
          new TranslationService(DaggerAppComponent.this.application, DaggerAppComponent.this.clientProvider.get());
      return returnTranslationService;
    }

    private AppPrefs appPrefs() {
      AppPrefs returnAppPrefs =
          new AppPrefs(DaggerAppComponent.this.application, DaggerAppComponent.this.gsonProvider.get());
      return returnAppPrefs;
    }

    private OCRResultPresenter ocrResultPresenter() {
      OCRResultPresenter returnOCRResultPresenter = OCRResultPresenterFactory.newInstance();
      injectOCRResultPresenter(returnOCRResultPresenter);
      return returnOCRResultPresenter;
    }

    @SuppressWarnings("unchecked")
    private void initialize(final OCRResultFragment arg0) {
      this.fragmentProvider = InstanceFactory.create(arg0);
      this.viewProvider = DoubleCheck.provider((Provider) fragmentProvider);
    }

    /**
     * Three fields: bus, repository, presenter. Nothing here connects this fragment to the objects
     * built for the analyze fragment.
     */
    private OCRResultFragment injectOCRResultFragment(OCRResultFragment instance) {
      FragmentFieldInjector.injectRxBus(instance, DaggerAppComponent.this.rxBusProvider.get());
      FragmentFieldInjector.injectDatabase(instance, scanRepository());
      OCRResultFragmentInjector.injectPresenter(instance, ocrResultPresenter());
      return instance;
    }

    private OCRResultPresenter injectOCRResultPresenter(OCRResultPresenter instance) {
      PresenterInjector.injectPrefs(instance, appPrefs());
      PresenterInjector.injectRxBus(instance, DaggerAppComponent.this.rxBusProvider.get());
      PresenterInjector.injectTranslationService(instance, translationService());
      PresenterInjector.injectDatabase(instance, scanRepository());
      PresenterInjector.injectView(instance, viewProvider.get());
      return instance;
    }

    @Override
    public void inject(OCRResultFragment arg0) {
      injectOCRResultFragment(arg0);
    }
  }

  /**
   * Injects PhotoFilterFragment with the base fields, a PhotoFilterPresenter and its own
   * FilterAdapter.
   */
  private final class PhotoFilterFragmentSubcomponentImpl
      implements PhotoFilterSubcomponent {
    private Provider<PhotoFilterFragment> fragmentProvider;

    private Provider<PhotoFilterView> viewProvider;

    private PhotoFilterFragmentSubcomponentImpl(PhotoFilterFragment arg0) {
      initialize(arg0);
    }

    private ScanRepository scanRepository() {
      ScanRepository returnScanRepository =
          new ScanRepository(
              DaggerAppComponent.this.application,
              DaggerAppComponent.this.scanDaoProvider.get(),
              DaggerAppComponent.this.billingDaoProvider.get());
      return returnScanRepository;
    }

    private TranslationService translationService() {
      TranslationService returnTranslationService =
          new TranslationService(DaggerAppComponent.this.application, DaggerAppComponent.this.clientProvider.get());
      return returnTranslationService;
    }

    private AppPrefs appPrefs() {
      AppPrefs returnAppPrefs =
          new AppPrefs(DaggerAppComponent.this.application, DaggerAppComponent.this.gsonProvider.get());
      return returnAppPrefs;
    }

    private PhotoFilterPresenter photoFilterPresenter() {
      PhotoFilterPresenter returnPhotoFilterPresenter = PhotoFilterPresenterFactory.newInstance();
      injectPhotoFilterPresenter(returnPhotoFilterPresenter);
      return returnPhotoFilterPresenter;
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PhotoFilterFragment arg0) {
      this.fragmentProvider = InstanceFactory.create(arg0);
      this.viewProvider = DoubleCheck.provider((Provider) fragmentProvider);
    }

    private PhotoFilterFragment injectPhotoFilterFragment(PhotoFilterFragment instance) {
      FragmentFieldInjector.injectRxBus(instance, DaggerAppComponent.this.rxBusProvider.get());
      FragmentFieldInjector.injectDatabase(instance, scanRepository());
      // The presenter is stored before the adapter, the reverse of the order used for
      // PhotoEffectsActivity's FilterAdapter.
      PhotoFilterFragmentInjector.injectPresenter(instance, photoFilterPresenter());
      PhotoFilterFragmentInjector.injectAdapter(
          instance, new FilterAdapter());
      return instance;
    }

    private PhotoFilterPresenter injectPhotoFilterPresenter(PhotoFilterPresenter instance) {
      PresenterInjector.injectPrefs(instance, appPrefs());
      PresenterInjector.injectRxBus(instance, DaggerAppComponent.this.rxBusProvider.get());
      PresenterInjector.injectTranslationService(instance, translationService());
      PresenterInjector.injectDatabase(instance, scanRepository());
      PresenterInjector.injectView(instance, viewProvider.get());
      return instance;
    }

    @Override
    public void inject(PhotoFilterFragment arg0) {
      injectPhotoFilterFragment(arg0);
    }
  }

  /**
   * Collects the application; build() then creates the component with new default modules. A
   * Builder can be reused, and each build() returns a separate component with its own cached bus,
   * DAOs, Gson and client.
   */
  private static final class Builder implements AppComponent.Builder {
    private MainApplication mainApplication;

    @Override
    public AppComponent build() {
      // Throws IllegalStateException when no application was set, since mainApplication is then
      // still null.
      Preconditions.checkBuilderRequirement(mainApplication, MainApplication.class);
      return new DaggerAppComponent(new NetworkModule(), new DatabaseModule(), mainApplication);
    }

    /**
     * The AppComponent.Builder interface method; it delegates to setApplication, so both paths
     * apply the same null check.
     */
    @Override
    public AppComponent.Builder application(MainApplication application) {
      setApplication(application);
      return this;
    }

    public Builder setApplication(MainApplication application) {
      // A null application throws NullPointerException here, so build() never sees a null that was
      // passed in explicitly; a later call replaces an earlier one.
      this.mainApplication = Preconditions.checkNotNull(application);
      return this;
    }
  }
}
