/*
 * Runs the dictionary search screen: typed text or the search key sends the keyword to a
 * background task that asks DBManager for suggestions and fills a list under the input. The
 * suggestion list mList is shared with SuggestWordsAdapter, so every change to it is followed by
 * notifyDataSetChanged. Tapping a suggestion opens the word's detail screen and clears both the
 * box and the list. On first creation the sentence texts start pushed down and the input pushed up
 * before the first frame, then slide back; the sentence card is filled by LoadSentenceTask, whose
 * image load starts the text slide.
 */
package com.gardavan.app.ecdict.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardavan.app.ecdict.R;
import com.gardavan.app.ecdict.WordDetailAct;
import com.gardavan.app.ecdict.adapter.SuggestWordsAdapter;
import com.gardavan.app.ecdict.db.DBManager;
import com.gardavan.app.ecdict.model.Sentence;
import com.gardavan.app.ecdict.model.Word;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class DictFrag extends Fragment implements AdapterView.OnItemClickListener {

	private AdView mAdView;
	private TextView tvTrans;
	private TextView tvSen;
	private ImageView ivImg;
	private EditText input;
	private ListView mListView;
	/**
	 * Owned here and handed to mAdapter in init; it is cleared and refilled in place and never
	 * reassigned, so the adapter keeps reading the same list.
	 */
	private List<Word> mList = new ArrayList<Word>();
	private SuggestWordsAdapter mAdapter;

	private ViewGroup contentRoot;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_dict, container, false);
		tvSen = (TextView) view.findViewById(R.id.tv_sen);
		tvTrans = (TextView) view.findViewById(R.id.tv_trans);
		ivImg = (ImageView) view.findViewById(R.id.iv_img);
		contentRoot = (ViewGroup) view.findViewById(R.id.content_root);
		input = (EditText) view.findViewById(R.id.input);
		input.setOnEditorActionListener(mOnEditorActionListener);
		// Runs on every edit. Non-empty text starts a lookup as typed, without the trim that the
		// search key applies, and an emptied box hides and clears the list.
		input.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				//查询
				if(!TextUtils.isEmpty(s.toString())){
					onKeywordClick(s.toString());
				}else{
					mListView.setVisibility(View.GONE);
					mList.clear();
					mAdapter.notifyDataSetChanged();
				}
				
			}
		});

		mListView = (ListView) view.findViewById(R.id.list_words);
		mListView.setOnItemClickListener(this);
		mAdView = (AdView) view.findViewById(R.id.adView);
		// init must come after mListView and mAdView are found, since it attaches the adapter and
		// loads the ad into them.
		init();
		return view;
	}

	
	/**
	 * Handles the keyboard's search action or an Enter key event. The trimmed text starts a
	 * lookup, so "  cat " searches "cat"; blank text shows a toast instead. Both cases consume the
	 * event by returning true, while other actions return false so default handling runs.
	 */
	TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_SEARCH
					|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
				String keyword = input.getText().toString().trim();
				if (!TextUtils.isEmpty(keyword)) {
					onKeywordClick(keyword);
				} else {
					Toast.makeText(getActivity(), "请输入关键词", Toast.LENGTH_SHORT)
							.show();
				}
				return true;
			}

			return false;
		}
	};

	private void onKeywordClick(String word) {
		// Each call starts its own task, so several may be running while the user types, and each
		// one replaces the list when it finishes.
		new LoadWordTask().execute(word);
	}

	private void init() {
		mAdapter = new SuggestWordsAdapter(getActivity(), mList);
		mListView.setAdapter(mAdapter);
		new LoadSentenceTask().execute();
		initAdmob();
	}

	/**
	 * Fills the sentence card on the UI thread: each non-empty field of the Sentence replaces the
	 * matching view, and a non-empty image address is loaded through Picasso with drawable p0
	 * shown on error.
	 */
	public class LoadSentenceTask extends AsyncTask<Void, Void, Sentence> {

		@Override
		protected Sentence doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Sentence result) {
			super.onPostExecute(result);
			if (result != null) {
				if (!TextUtils.isEmpty(result.getSen())) {
					tvSen.setText(result.getSen());
				}
				if (!TextUtils.isEmpty(result.getTrans())) {
					tvTrans.setText(result.getTrans());
				}
				if (!TextUtils.isEmpty(result.getImg())) {
					Picasso.with(getActivity()).load(result.getImg()).error(R.drawable.p0)
							.into(ivImg, new Callback() {

								@Override
								public void onSuccess() {
									animatePhoto();
								}

								@Override
								public void onError() {
									
								}
							});
				}

			} else {
				// With no Sentence, a fixed English quote, its Chinese translation and the local
				// p0 image are shown instead.
				tvSen
						.setText("Change will not come "
								+ "if we wait for some other person or some other time. "
								+ "We are the ones we've been waiting for. "
								+ "We are the change that we seek");
				tvTrans.setText("如果我们总是等待，改变永远不会到来。自己才是我们在等的那个人，才是我们在等的那个改变。");
				Picasso.with(getActivity()).load(R.drawable.p0).into(ivImg, new Callback() {

					@Override
					public void onSuccess() {
						animatePhoto();
					}

					@Override
					public void onError() {
						
					}
				});

				
			}

		}

		private void animateText() {
		}

		// 启动动画的入口
		private void animatePhoto() {
			// Grows the image from zero scale to full size over 200 ms. startIntroAnimation is
			// called right away, so the text slide runs alongside the scale rather than after it.
			ivImg.setScaleY(0);
			ivImg.setScaleX(0);
			ivImg.animate().scaleY(1).scaleX(1).setDuration(200)
					.setInterpolator(new DecelerateInterpolator()).start();
			startIntroAnimation();
		}

	}

	public class LoadWordTask extends AsyncTask<String, Void, List<Word>> {

		@Override
		protected List<Word> doInBackground(String... params) {
			return DBManager.getInstance().getSuggestList(getActivity(), params[0]);
		}

		@Override
		protected void onPostExecute(List<Word> result) {
			super.onPostExecute(result);
			// A null result leaves the current list as it is, and a cleared box keeps it hidden.
			if (result != null && input.length() > 0) {
				mListView.setVisibility(View.VISIBLE);
				mList.clear();
				mList.addAll(result);
				mAdapter.notifyDataSetChanged();
			}
		}

	}

	private void initAdmob() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	private void loadData() {
		mListView.setVisibility(View.VISIBLE);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Only on first creation; after a restore the views stay at their laid-out positions with
		// no entrance offsets.
		if (savedInstanceState == null) {
			contentRoot.getViewTreeObserver().addOnPreDrawListener(
					new ViewTreeObserver.OnPreDrawListener() {
						@Override
						public boolean onPreDraw() {
							// Removed first so the offsets are set once, on the first frame, when
							// the heights and bottoms are already measured.
							contentRoot.getViewTreeObserver()
									.removeOnPreDrawListener(this);
							// Each text is pushed down by rootHeight minus its own bottom: with a
							// root 1200 px tall and tvTrans ending at 500, tvTrans gets
							// translationY 700. The input is lifted by its own height.
							int rootHeight = contentRoot.getHeight();
							int transBottom = tvTrans.getBottom();
							int senBottom = tvSen.getBottom();
							tvTrans.setTranslationY(rootHeight - transBottom);
							tvSen.setTranslationY(rootHeight - senBottom);
							input.setTranslationY(-input.getHeight());
							startInputAnimation();
							return true;
						}
					});
		}
	}

	/*
	 * 文字动画
	 */
	private void startIntroAnimation() {
		// Both texts return to translation 0 over 300 ms, with tvTrans starting 150 ms after
		// tvSen.
		tvSen.animate().translationY(0)
				.setInterpolator(new DecelerateInterpolator(2)).setDuration(300).start();

		tvTrans
				.animate().translationY(0)
				.setInterpolator(new DecelerateInterpolator(2)).setDuration(300)
				.setStartDelay(150).start();
	}
	
	/*
	 * input动画
	 */
	private void startInputAnimation() {
		// After a 500 ms delay the input slides down into place over 300 ms.
		input.animate().translationY(0)
				.setInterpolator(new DecelerateInterpolator(2)).setDuration(300)
				.setStartDelay(500).start();
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Word w = (Word) parent.getAdapter().getItem(position);
		if (w != null) {
			WordDetailAct.launch(getActivity(), w);
			// Clearing the input also fires the watcher's empty branch, which hides and clears the
			// list; the next lines do the same directly.
			input.setText("");
			mList.clear();
			mAdapter.notifyDataSetChanged();
			mListView.setVisibility(View.GONE);
			
		}
	}
}
