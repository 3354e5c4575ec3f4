/*
 * Shows one news article from the arguments built by newInstance: a title, a summary, a
 * provider/age line, the HTML body as plain text, a rectangle ad and an image downloaded in the
 * background. The body is split on "<p>"; a split of more than five pieces is divided over two
 * text views around the middle piece, and a shorter one goes whole into the first. createText
 * rejoins pieces with their separators, and cleanText turns each part into plain text that keeps
 * paragraph breaks.
 */
package com.zenrilix.forex.fragments.news;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenrilix.forex.R;
import com.zenrilix.forex.utils.AdUtils;

import java.io.InputStream;
import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.parser.Parser;
import org.jsoup.safety.Safelist;

public class ArticleFragment extends Fragment {
	
	public static String TAG = NewsFragment.class.getName(); 	
	private int oid;
	private TextView title;
	private TextView summary;
	private TextView details;
	private TextView body1;
	private TextView body2;
	private ImageView imageView;

	private String bodyText;
	private String titleText;
	private String summaryText;	
	private String imageText;
	private String timeAgo;
	private String provider;
	
	public ArticleFragment(){
	    // The layout id is passed to the Fragment constructor, but onCreateView inflates the same
	    // layout itself.
	    super(R.layout.fragment_article);
 	}


    /**
     * The keys written here must match the ones onCreateView reads back; "image" is read later
     * than the others.
     */
    public static ArticleFragment newInstance(int oid, String title, String summary, String body, String image, String provider, String timeAgo){
        ArticleFragment articleFragment = new ArticleFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("oid", oid);
        args.putString("summary", summary);
        args.putString("body", body);
        args.putString("image", image);
        args.putString("provider", provider);
        args.putString("timeAgo", timeAgo);

        articleFragment.setArguments(args);
        return articleFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_article, container, false);
        title = root.findViewById(R.id.article_title);
        title.setTypeface(null, Typeface.BOLD);
        summary = root.findViewById(R.id.article_summary);
        summary.setTypeface(null, Typeface.BOLD);
        details = root.findViewById(R.id.article_details);
        body1 = root.findViewById(R.id.article_body1);
        body2 = root.findViewById(R.id.article_body2);
        imageView = root.findViewById(R.id.article_image);

        oid = requireArguments().getInt("oid");
        titleText = requireArguments().getString("title");
		summaryText = requireArguments().getString("summary");
		bodyText = requireArguments().getString("body");
        provider = requireArguments().getString("provider");
        timeAgo = requireArguments().getString("timeAgo");

        String detailsText = createArticleDetailsText();
        details.setText(detailsText);

        // Example: "intro<p>a<p>b<p>c<p>d<p>e" splits into six pieces, which is more than five, so
        // splitText is used. A null body throws here.
        String[] strSplit = bodyText.split("<p>");
        int pcount = strSplit.length;
        if(pcount > 5) {
            splitText(strSplit, pcount);
        }else{
            body1.setText(cleanText(bodyText));
        }

        LinearLayout adViewLayout = root.findViewById(R.id.article_ad);
        AdUtils.addRectangleAds(getContext(), adViewLayout);

		imageText = requireArguments().getString("image");
		title.setText(titleText);
		summary.setText(summaryText);
		// The image stays hidden until the download finishes. onPostExecute shows the view even
		// when the bitmap is null.
		imageView.setVisibility(View.INVISIBLE);
		new DownloadImageFromInternet(imageView).execute(imageText);
		
		return root;
	}

	private String createArticleDetailsText() {
		StringBuilder stringBuilder = new StringBuilder();
		// Produces "provider | timeAgo". A missing value appears as the text "null".
		stringBuilder.append(provider).append(" | ");
		stringBuilder.append(timeAgo);
		return stringBuilder.toString();
	}

	private void splitText(String[] strSplit, int pcount) {
		int start = 0;
		// Example: pcount 7 gives middle 3 and end 6. part1 covers pieces 0 to 3 and part2 covers
		// pieces 4 to 6, so every piece is used exactly once.
		int middle = pcount / 2;
		int end = pcount - 1;

		String part1 = createText(strSplit, start, middle);
		String part2 = createText(strSplit, middle + 1, end);
		// Only the first part is trimmed. The second keeps its leading newline from the "<p>" that
		// cleanText converts.
		part1 = cleanText(part1).trim();
		part2 = cleanText(part2);
		body1.setText(part1);
		body2.setText(part2);
	}

    private String createText(String[] strSplit, int start, int end) {
        StringBuilder sb = new StringBuilder();
        String html;
        for (int i = start; i <= end; i++) {
            html = strSplit[i];
            // Restores the "<p>" that split removed. Piece 0 gets none because it held the text
            // before the first separator.
            if (i > 0) sb.append("<p>");
            sb.append(html);
        }
        return sb.toString();
    }

    /**
     * Converts an HTML fragment to plain text. A literal backslash-n marker is placed before each
     * p element, turned into a real newline in the serialized HTML, then all tags are stripped.
     * Pretty printing is off so Jsoup adds no line breaks of its own. Entities such as &amp; are
     * unescaped last.
     */
    private String cleanText(String part) {
        Document document = Jsoup.parse(part);
        Document.OutputSettings outputSettings = new Document.OutputSettings();
        outputSettings.prettyPrint(false);
        document.outputSettings(outputSettings);
        document.select("p").before("\\n");
        // The "\\n" pattern matches the literal backslash-n marker added before each p. Cleaning
        // with an empty base URI and Safelist.none then removes every tag and leaves the newlines
        // in the text.
        String str = Jsoup.clean(document.html().replaceAll("\\\\n", "\n"), "", Safelist.none(), outputSettings);
        return Parser.unescapeEntities(str, false);
    }


    private class DownloadImageFromInternet extends AsyncTask<String, Void, Bitmap> {
        ImageView imageView;

        public DownloadImageFromInternet(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            // Only the first URL is used.
            String imageURL = urls[0];
            Bitmap bimage = null;
            // try-with-resources closes the stream. Any failure, including a bad or null URL, is
            // printed and yields a null bitmap.
            try (InputStream in = new URL(imageURL).openStream()) {
                bimage = BitmapFactory.decodeStream(in);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return bimage;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // A null bitmap clears the image, but the view is still made visible.
            imageView.setImageBitmap(result);
            imageView.setVisibility(View.VISIBLE);
        }
    }
}
