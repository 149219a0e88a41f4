/*
 * Runs a search screen with two lists that use the same TextListAdapter class: a grid of hot
 * keywords read from the store and a list of package results. Taps reach both lists through
 * RecyclerViewUtil. A keyword fills the box and searches, and a result opens DetailActivity with
 * its package id. Each list's backing data and its adapter's texts are kept in the same order, so
 * a tapped position indexes the entity that row shows.
 */
package com.calroren.voice.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroren.voice.base.RecyclerViewUtil;
import com.calroren.voice.data.DataManager;
import com.calroren.voice.data.HotKeywordEntity;
import com.calroren.voice.data.HotKeywordEntity_;
import com.calroren.voice.data.PackageEntity;
import com.calroren.voice.http.HttpContext;
import com.calroren.voice.http.RxRemoteDataFetcher;
import com.xuankong.voice.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Searches the packages by keyword, typed or taken from the hot keywords; a result opens its
 * detail.
 */
public class SearchActivity extends AppCompatActivity {
    private EditText editTextKeyword;
    private TextView textViewEmpty;
    /**
     * Replaced on each bind so its order matches the grid's rows; taps index into it by position.
     */
    private List<HotKeywordEntity> hotKeywords = new ArrayList<>();
    /**
     * In the same order as the result rows. It is cleared and refilled only when a search answer
     * arrives.
     */
    private final List<PackageEntity> results = new ArrayList<>();
    private final TextListAdapter hotKeywordAdapter = new TextListAdapter(R.layout.layout_search_hot_keyword_item);
    private final TextListAdapter resultAdapter = new TextListAdapter(R.layout.layout_search_result_item);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        findViewById(R.id.search_back).setOnClickListener(v -> finish());
        editTextKeyword = findViewById(R.id.search_edit);
        editTextKeyword.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action runs a search. Returning false for other actions
            // leaves them to the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(editTextKeyword.getText().toString());
                return true;
            }
            return false;
        });
        findViewById(R.id.search_button).setOnClickListener(v -> search(editTextKeyword.getText().toString()));
        textViewEmpty = findViewById(R.id.search_empty);

        RecyclerView hotKeywordList = findViewById(R.id.search_hot_keyword_list);
        // Hot keywords are laid out four to a row.
        hotKeywordList.setLayoutManager(new GridLayoutManager(this, 4));
        hotKeywordList.setAdapter(hotKeywordAdapter);
        new RecyclerViewUtil(this, hotKeywordList).setOnItemClickListener((position, view) -> {
            String keyword = hotKeywords.get(position).name;
            editTextKeyword.setText(keyword);
            search(keyword);
        });

        RecyclerView resultList = findViewById(R.id.search_result_list);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultList.setAdapter(resultAdapter);
        new RecyclerViewUtil(this, resultList).setOnItemClickListener((position, view) -> {
            Intent intent = new Intent(this, DetailActivity.class);
            intent.putExtra("packageId", results.get(position).id);
            startActivity(intent);
        });

        // The stored keywords are shown at once, before the network answers. The store is read
        // again only after the fetch completes; on error SimpleObserver does nothing, so the
        // stored list stays.
        bindHotKeywords();
        RxRemoteDataFetcher.getInstance().fetchHotKeywords()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onComplete() {
                        bindHotKeywords();
                    }
                });
    }

    private void bindHotKeywords() {
        hotKeywords = DataManager.getInstance().hotKeywordEntityBox.query()
                .order(HotKeywordEntity_.sortVal).build().find();
        List<String> names = new ArrayList<>();
        for (HotKeywordEntity hotKeyword : hotKeywords) {
            names.add(hotKeyword.name);
        }
        hotKeywordAdapter.setTexts(names);
    }

    /**
     * An empty keyword is refused; otherwise the matching packages replace the list.
     */
    public void search(String keyword) {
        // Trimmed first, so a keyword of only spaces counts as empty and sends no request.
        keyword = keyword.trim();
        if (keyword.isEmpty()) {
            Toast.makeText(this, "请输入搜索关键词", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject request = new JSONObject();
        // put declares JSONException; with a fixed name and a string value there is nothing here
        // for it to reject.
        try {
            request.put("keyword", keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RxRemoteDataFetcher.getInstance().fetchSeachPackages2(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onNext(@NonNull HttpContext httpContext) {
                        // Old results are cleared only when an answer arrives, so a failed search
                        // leaves the last results and their rows in place.
                        results.clear();
                        // responseParsed is cast without a check, so the search request must have
                        // parsed its answer into a list of PackageEntity.
                        results.addAll((List<PackageEntity>) httpContext.responseParsed);
                        List<String> lines = new ArrayList<>();
                        for (PackageEntity packageEntity : results) {
                            // Each row shows the title and the author joined by a dot with two
                            // spaces on each side.
                            lines.add(packageEntity.title + "  ·  " + packageEntity.author);
                        }
                        resultAdapter.setTexts(lines);
                        // The empty message shows only when an answer came back with no packages,
                        // not before the first search.
                        textViewEmpty.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failed search shows only the error's message as a toast.
                        Toast.makeText(SearchActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * A base that does nothing, so each subscriber overrides only the callbacks it needs.
     */
    private abstract static class SimpleObserver implements Observer<HttpContext> {
        @Override
        public void onSubscribe(@NonNull Disposable d) {
        }

        @Override
        public void onNext(@NonNull HttpContext httpContext) {
        }

        @Override
        public void onError(@NonNull Throwable e) {
        }

        @Override
        public void onComplete() {
        }
    }

    /**
     * Rows of one line of text each.
     */
    private static class TextListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int layoutId;
        private List<String> texts = new ArrayList<>();

        TextListAdapter(int layoutId) {
            this.layoutId = layoutId;
        }

        void setTexts(List<String> texts) {
            // The list passed in is kept rather than copied, so the caller must not change it
            // afterwards.
            this.texts = texts;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(texts.get(position));
        }

        @Override
        public int getItemCount() {
            return texts.size();
        }
    }
}
