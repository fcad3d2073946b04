/*
 * Shows one word passed in an intent extra: it builds a bookmark key from the word, loads an
 * online page for it when the network is up or a small local HTML text otherwise, and lets the
 * user toggle the bookmark. The bookmark's type, tid and tname form the key that DBManager uses in
 * isMarked and removeMark, so they must be built the same way each time. The isMarked flag and the
 * favourite button colour are kept in step: red when marked, grey when not. They change only after
 * a database call succeeds.
 */
package com.gardavan.app.ecdict;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardavan.app.ecdict.db.DBManager;
import com.gardavan.app.ecdict.model.BookMark;
import com.gardavan.app.ecdict.model.Word;
import com.gardavan.app.ecdict.util.ConnectityUtils;
import com.gardavan.app.ecdict.util.Utils;

public class WordDetailAct extends BaseActivity implements View.OnClickListener {
    private TextView tvFav;
    private WebView webView;
    private BookMark book;
    private boolean isMarked;
    private Word word;

    /**
     * The word's name is appended directly to this base to form the page address.
     */
    private String url ="http://dict.hujiang.com/em/Android/en/1.6.7/";
    private ImageView btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.word_detail);

        btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);

        tvFav = (TextView) findViewById(R.id.btn_fav);
        tvFav.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webview);

        // Requires the key_word extra that launch stores; without it word is null and the next
        // line throws.
        word = (Word) getIntent().getSerializableExtra("key_word");
        int type = word.getType();

        book = new BookMark();

        // type 0: English to Chinese, otherwise Chinese to English
        if(type==0){
            book.setOriginal(word.getNameEn());
            book.setTranslation(word.getNameCh());
        }else{
            book.setOriginal(word.getNameCh());
            book.setTranslation(word.getNameEn());
        }
        book.setType(word.getType());
        book.setTid(word.getId());

        // tname is the first character returned by Utils.getPinYin for the word's name, so the
        // name must be non-empty; together with type and tid it identifies the bookmark.
        String pinyin = Utils.getPinYin(word.getName());
        book.setTname(String.valueOf(pinyin.charAt(0)));

        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptEnabled(true);
        // Offline fallback: type 0 shows only the Chinese text, while other types show the name as
        // a heading followed by the English text.
        if(ConnectityUtils.isNetworkConnected(this)){
            webView.loadUrl(url + word.getName());
        }else{
            String content;
            if(type == 0){
                content = word.getNameCh();
            }else{
                content = "<h2>" + word.getName() + "</h2>" + word.getNameEn();
            }
            webView.loadData(content, "text/html; charset=UTF-8", null);//这种写法可以正确解码
        }

        // Sets the starting colour and flag from whether a bookmark row with the same key already
        // exists.
        if(DBManager.getInstance().isMarked(this, book)){
            tvFav.setTextColor(getResources().getColor(R.color.main_red));
            isMarked = true;
        }else{
            tvFav.setTextColor(getResources().getColor(R.color.font_gray));
            isMarked = false;
        }

    }

    /**
     * Starts the detail screen with the word stored under key_word, so the word must be
     * Serializable.
     */
    public static void launch(Activity act, Word w) {
        Intent intent = new Intent();
        intent.setClass(act, WordDetailAct.class);
        Bundle b = new Bundle();
        b.putSerializable("key_word",w);
        intent.putExtras(b);
        act.startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_fav:
                if(word!=null){
                    if(isMarked){
                        // The state flips only when at least one row was actually deleted.
                        if(DBManager.getInstance().removeMark(this, book)){
                            tvFav.setTextColor(getResources().getColor(R.color.font_gray));
                            isMarked = false;
                        }
                    }else{
                        // SQLite insert returns -1 on failure, so only a positive row id marks the
                        // word.
                        long rowid = DBManager.getInstance().addToBookMarks(this, book);
                        if(rowid>0){
                            tvFav.setTextColor(getResources().getColor(R.color.main_red));
                            isMarked=true;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
