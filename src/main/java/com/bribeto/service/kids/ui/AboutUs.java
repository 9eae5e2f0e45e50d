/*
 * Shows one of four information pages, picking a heading and an HTML text by the integer extra
 * "Index" from the launching intent. Heading and text come from the two parallel arrays at the
 * same position, and the text is rendered as HTML with tappable links. The logo is shown only for
 * index 1, and an index outside 0 to 3 falls back to the last page. The back key closes the
 * screen.
 */
package com.bribeto.service.kids.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class AboutUs extends Activity {	
	/**
	 * Headings for positions 0 to 3, aligned with mMatter.
	 */
	public final String[] mHead = {
			"About Us",
			"Contact Us",
			"Disclaimer",
			"Instructions"
			};
	/**
	 * HTML bodies aligned with mHead; they use <BR> and <a> tags, which Html.fromHtml turns into
	 * line breaks and links.
	 */
	public final String[] mMatter={
			"Example Studio is formed by group of highly experienced & energetic professionals who have come together with an AIM to provide " +
			"next generation software services to our customers. We provide end to end services to our customers who are looking forward to quality " +
			"and innovation along with compliance to their requirements. Feel free to contact us for any mobile application development, website " +
			"development, social networking applications, pads applications, CMS services, PHP/.NET applications etc. " +
				"<BR><BR> For More information please visit <a href='http://www.examplestudio.example'>www.examplestudio.example</a> " +
				"We are open to sponsorship of our Kid Series of application. Please contact us at " +
			"<a href=\"mailto:info@examplestudio.example\"> info@examplestudio.example</a>",
			"Example Studio expertise spread from customised mobile application development for consumers as well as enterprises. " +
			"Apart from this we have strong experience in developing customised software, websites, portals, ecommerce sites, CMS " +
				"etc. <br>We welcome your queries on this application or any new application requirements on <a href=\"mailto:info@examplestudio.example\">" +
				" info@examplestudio.example</a>. " +
			"Alternatively please visit us at <br>Website :<a href='http://www.examplestudio.example'> www.examplestudio.example </a> <BR>" +
			"If you like the application please give us highest rating, If not please let us know and we will incorporate the changes happily.",
			"This application is build for non commercial & personal usage. Any references to any proprietary content is purely " +
			"coincidental and non intentional. In case you think any image or sound used in this application is copyright protected, " +
			"do write to us and we will be more than happy to replace or remove the same. This program/ application comes with No " +
			"warranty (what so ever) and the user agrees to use the same at their own risk. You agree to free example studio or its " +
			"founders of any claim/liabilities/consequences/obligations arising due to use of this application, in what so ever form. " +
			"The place of arbitration in case will be Delhi, India",
			"Animal Voices is an interactive teaching aid helping kids to identify the voices  of the animals and to learn their " +
				"names pronunciation. Parents can select  any one of the three views(i.e. Grid View , List View , Cloud View) and " +
				"can handover the phone to the kid. Whenever the kid touches the animal image, firstly the name and then the voice " +
				"of the animal will be played once. This enhances the kids ability to recognise an animal with voice. " +
				"<br> In case you like this application, please rate us high to encourage more such apps. In case any issues please send " +
				"us a feedback for improvement. Also money is a guiding force for any initiative and hence any donations are welcome. " +
				"Please write us at <br> <a href=\"mailto:info@examplestudio.example\"> info@examplestudio.example</a>"
			};
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// The theme is applied before super.onCreate and setContentView so the views are inflated
    	// with it; setting it afterwards would not restyle them.
    	setTheme(android.R.style.Theme_Black_NoTitleBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        
        TextView tvHead = (TextView)findViewById(R.id.tvHead);
        ImageView ivLogo=(ImageView)findViewById(R.id.ivLogo);
        TextView tvMatter=(TextView)findViewById(R.id.tvMatter);
        
        // The intent must carry extras; Bundle.getInt returns 0 when the key is absent, which
        // selects the first page.
        int index=getIntent().getExtras().getInt("Index");
        String matter=null;
        try{
        	// The logo is hidden before the array lookup, so a bad index such as 7 leaves it
        	// hidden: mHead[7] throws, and the catch then shows page 3 without a logo.
        	if(index!=1)
        		ivLogo.setVisibility(View.GONE);
	        tvHead.setText(mHead[index]);
	        // The texts contain no format specifiers, so String.format with no arguments returns
	        // them unchanged.
	        matter=String.format(mMatter[index]);
        }catch(Exception e){
        	tvHead.setText(mHead[3]);
        	matter=String.format(mMatter[3]);
        }        
        // Without LinkMovementMethod the anchors are drawn as links but do not respond to taps.
        tvMatter.setMovementMethod(LinkMovementMethod.getInstance());
        tvMatter.setText(Html.fromHtml(matter));
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key, finishing here and then passing the key to the default handler both
		// close the screen; any other key goes only to the default handler.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			this.finish();			
		}		
		return super.onKeyDown(keyCode, event);
	}
}
