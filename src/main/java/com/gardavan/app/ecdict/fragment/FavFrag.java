/*
 * Shows the saved bookmarks from DBManager in a list. They are loaded on a background task when
 * the view is built and again each time the fragment becomes visible. mList is shared with
 * BookMarkAdapter and refilled in place. A long press asks for confirmation, then removes the
 * bookmark and reloads; a tap turns the bookmark into a Word and opens its detail screen.
 */
package com.gardavan.app.ecdict.fragment;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.gardavan.app.ecdict.R;
import com.gardavan.app.ecdict.WordDetailAct;
import com.gardavan.app.ecdict.adapter.BookMarkAdapter;
import com.gardavan.app.ecdict.db.DBManager;
import com.gardavan.app.ecdict.model.BookMark;
import com.gardavan.app.ecdict.model.Word;
import com.gardavan.app.ecdict.view.AlertView;

import java.util.ArrayList;
import java.util.List;

public class FavFrag extends Fragment   implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener{
	
	private ListView mListView;
	private ImageView mEmptyView;
	private BookMarkAdapter mAdapter;
	private List<BookMark> mList = new ArrayList<BookMark>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_fav, container, false);
		mListView = (ListView) view.findViewById(R.id.list);
		mEmptyView = (ImageView) view.findViewById(R.id.iv_empty);

		init();
		return view;
	}

	private void init() {
		mAdapter = new BookMarkAdapter(getActivity(), mList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemLongClickListener(this);
		mListView.setOnItemClickListener(this);
		 loadData();
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		//fragment可见时加载数据
		if (isVisibleToUser) {
			loadData();
		}
	}
	
	private void loadData(){
		new LoadDataTask().execute();
	}
	
	/**
	 * Reads all bookmarks off the UI thread; the result decides whether the list or the empty
	 * image shows.
	 */
	public class LoadDataTask extends AsyncTask<Void, Void, List<BookMark>> {

		@Override
		protected List<BookMark> doInBackground(Void... params) {
			return DBManager.getInstance().getBookMarks(getActivity());
		}

		@Override
		protected void onPostExecute(List<BookMark> result) {
			super.onPostExecute(result);
			// A null result leaves the screen as it is.
			if(result != null){
				if(result.size() > 0){
					mListView.setVisibility(View.VISIBLE);
					mEmptyView.setVisibility(View.GONE);
					mList.clear();
					mList.addAll(result);
					mAdapter.notifyDataSetChanged();
				}else{
					// An empty result hides the list and shows the empty image, but mList keeps
					// its old rows; they stay out of view while the list is hidden.
					mListView.setVisibility(View.GONE);
					mEmptyView.setVisibility(View.VISIBLE);
				}
			}
			
		}
		
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		final BookMark book = mAdapter.getItem(position);
		if(book != null){
			showAlert(book);
		}
		
		// Consumes the long press, so the tap listener does not also fire for it.
		return true;
	}
	
	
	/**
	 * A cancelable two-button confirm dialog. Both buttons dismiss it first, and only the delete
	 * button removes the bookmark.
	 */
	private void showAlert(final BookMark book) {
		new AlertView.Builder(getActivity())
				.setCancelable(true)
				.setTitle("提示")
				.setMessage("确定要删除吗？")
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						})
				.setPositiveButton("删除",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								onDeleteBookMark(book);
							}
						}).create().show();
	}
	
	private void onDeleteBookMark(BookMark book){
		// The removal runs on the UI thread, and a fresh load then redraws the list from the
		// database.
		DBManager.getInstance().removeMark(getActivity(), book);
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		BookMark book = mAdapter.getItem(position);
		if(book != null){
			Word word = new Word();
			 // Type 0 treats the original as the English side: original "apple" with translation
			 // "苹果" gives name and nameEn "apple" and nameCh "苹果". Any other type treats the
			 // original as Chinese, so the translation becomes nameEn. The bookmark's tid becomes
			 // the word id.
			 int type = book.getType();
			if(type == 0){
				word.setName(book.getOriginal());
				word.setNameEn(book.getOriginal());
				word.setNameCh(book.getTranslation());
			}else{
				word.setName(book.getOriginal());
				word.setNameEn(book.getTranslation());
				word.setNameCh(book.getOriginal());
			}
			word.setType(type);
			word.setId(book.getTid());
			WordDetailAct.launch(getActivity(), word);
		}
	}
}
