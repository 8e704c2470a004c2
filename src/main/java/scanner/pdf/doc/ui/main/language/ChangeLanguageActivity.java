/*
 * Shows a list of the app's languages, keeping only the English and Russian entries from the
 * string resources, with a check mark on the current one. initScreen sets up the toolbar and list,
 * then loads the items, and the current locale from LocaleHelper decides which row starts checked.
 * A tap moves the check and stores the tapped item in selectedLanguage. The done menu item applies
 * that item's code through LocaleHelper and restarts the app at SplashActivity in a cleared task.
 * With nothing tapped, it only closes the screen.
 */
package scanner.pdf.doc.ui.main.language;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import scanner.pdf.doc.R;
import scanner.pdf.doc.ResourceIds;
import scanner.pdf.doc.model.LanguageItem;
import scanner.pdf.doc.ui.base.view.BaseActivity;
import scanner.pdf.doc.ui.base.view.BaseDialogView;
import scanner.pdf.doc.ui.splash.SplashActivity;
import scanner.pdf.doc.util.LocaleHelper;

public final class ChangeLanguageActivity extends BaseActivity implements BaseDialogView {
    /**
     * Maps view ids to views; it is created on the first findCachedViewById call.
     */
    private HashMap viewCache;
    private LanguageAdapter languageAdapter;
    /**
     * Stays null until a row is tapped, even though the current language row is already checked,
     * so done without a tap changes nothing.
     */
    private LanguageItem selectedLanguage;

    /**
     * Filters names and codes separately, then pairs them by position. For arrays ["English",
     * "Deutsch", "Русский"] and ["en", "de", "ru"], names becomes [English, Русский] and codes
     * becomes [en, ru], giving the items (English, en) and (Русский, ru).
     */
    private final List<LanguageItem> loadLanguages() {
        List<LanguageItem> languages = new ArrayList<>();
        String[] stringArray = getResources().getStringArray(R.array.languages);
        List names = new ArrayList();
        String[] nameArray = stringArray;
        int length = nameArray.length;
        int index = 0;
        int i = 0;
        while (i < length) {
            String name = nameArray[i];
            boolean supported;
            if (TextUtils.equals(name, "English") || TextUtils.equals(name, "Русский")) {
                supported = true;
            } else {
                supported = false;
            }
            if (supported) {
                names.add(name);
            }
            i++;
        }
        stringArray = getResources().getStringArray(R.array.languages_codes);
        String[] codeArray = stringArray;
        List codes = new ArrayList();
        for (String code : codeArray) {
            boolean supportedCode;
            if (TextUtils.equals(code, "en") || TextUtils.equals(code, "ru")) {
                supportedCode = true;
            } else {
                supportedCode = false;
            }
            if (supportedCode) {
                codes.add(code);
            }
        }
        // The item whose code equals this value starts selected; if none matches, no row is
        // checked.
        String currentLanguage = LocaleHelper.INSTANCE.getCurrentLanguage(this);
        for (Object next : names) {
            int nextIndex = index + 1;
            String name = (String) next;
            // index goes negative only after an int overflow, where throwIndexOverflow raises an
            // error instead of pairing.
            if (index >= 0) {
                // Pairing by index requires both arrays to list the kept languages in the same
                // order; a name with no code at that position makes get throw.
                String code = (String) codes.get(index);
                languages.add(new LanguageItem(TextUtils.equals(code, currentLanguage), name, code));
                index = nextIndex;
            } else {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
        }
        return languages;
    }

    private final void setupViews() {
        Toolbar toolbar = (Toolbar) findCachedViewById(ResourceIds.toolbar_view);
        BaseDialogView.DefaultImpls.setupToolbarWithDefaults$default(this, toolbar, new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ChangeLanguageActivity.this.finish();
            }
        }, true, R.string.change_language, null, 16, null);
        this.languageAdapter = new LanguageAdapter();
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(ResourceIds.recycle_languages);
        recyclerView.setAdapter(this.languageAdapter);
        ((RecyclerView) findCachedViewById(ResourceIds.recycle_languages)).addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        this.languageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Items are matched on the string from getName(), so two items with equal
                // strings would both be marked.
                ChangeLanguageActivity.this.selectedLanguage = ChangeLanguageActivity.this.languageAdapter.getItem(position);
                // Mark only the tapped language as selected
                for (LanguageItem item : ChangeLanguageActivity.this.languageAdapter.getData()) {
                    String name = item.getName();
                    LanguageItem selected = ChangeLanguageActivity.this.selectedLanguage;
                    item.setSelected(TextUtils.equals(name, selected != null ? selected.getName() : null));
                }
                // Every row's flag may have changed, so the whole list is rebound.
                ChangeLanguageActivity.this.languageAdapter.notifyDataSetChanged();
            }
        });
        this.languageAdapter.setList(loadLanguages());
    }

    @Override
    protected void initScreen(Bundle bundle) {
        setupViews();
    }

    /**
     * Looks each id up once and then serves it from viewCache. A missing view is stored as null,
     * which the get check treats as absent, so it is looked up again on the next call.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        view = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), view);
        return view;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other menu item goes to the base class.
        if (item.getItemId() != R.id.action_done) {
            return super.onOptionsItemSelected(item);
        }
        if (this.selectedLanguage == null) {
            finish();
        } else {
            LocaleHelper localeHelper = LocaleHelper.INSTANCE;
            LanguageItem selected = this.selectedLanguage;
            String languageCode = null;
            if (selected != null) {
                languageCode = selected.getCode();
            }
            // The code is handed to LocaleHelper before SplashActivity is started.
            localeHelper.applyLanguage(this, languageCode);
            Function1 intentConfigurer = EmptyIntentConfigurer.INSTANCE;
            Intent intent = new Intent(this, SplashActivity.class);
            // Restart the app with the new language
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // EmptyIntentConfigurer leaves the intent unchanged.
            intentConfigurer.invoke(intent);
            startActivity(intent);
            // The cleared task ends this screen on a device; finishing says so where tasks are not
            // managed.
            finish();
        }
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_language;
    }
}
