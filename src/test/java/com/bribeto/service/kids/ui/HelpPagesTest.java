/*
 * Opens AboutUs with a page number in its Index extra and checks its heading, logo and links. It
 * then opens DetailInfo with an animal index and checks the page it loads and the progress shown
 * in its title.
 */
package com.bribeto.service.kids.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bribeto.service.kids.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HelpPagesTest extends AppTest {
	private AboutUs page(int index) {
		return Robolectric.buildActivity(AboutUs.class, new Intent(app, AboutUs.class).putExtra("Index", index)).setup().get();
	}

	private static String head(AboutUs a) {
		return ((TextView) a.findViewById(R.id.tvHead)).getText().toString();
	}

	@Test
	public void contactUsShowsTheLogoAndClickableLinks() {
		AboutUs a = page(1);
		assertEquals("Contact Us", head(a));
		assertEquals(View.VISIBLE, a.findViewById(R.id.ivLogo).getVisibility());
		TextView matter = a.findViewById(R.id.tvMatter);
		// LinkMovementMethod makes the spans clickable, and the first span must be a mailto link.
		assertTrue(matter.getMovementMethod() instanceof LinkMovementMethod);
		URLSpan[] links = ((Spanned) matter.getText()).getSpans(0, matter.length(), URLSpan.class);
		assertEquals("mailto:info@examplestudio.example", links[0].getURL());
	}

	@Test
	public void otherPagesHideTheLogoAndAnUnknownIndexShowsInstructions() {
		AboutUs a = page(2);
		assertEquals("Disclaimer", head(a));
		assertEquals(View.GONE, a.findViewById(R.id.ivLogo).getVisibility());
		// Index 7 is past the known pages, so the screen falls back to Instructions.
		assertEquals("Instructions", head(page(7)));
	}

	@Test
	public void animalPageLoadsItsLinkAndTitleShowsLoadingUntilDone() {
		DetailInfo a = Robolectric.buildActivity(DetailInfo.class,
				new Intent(app, DetailInfo.class).putExtra("Index", 3)).setup().get();
		WebView web = a.findViewById(R.id.info);
		// Animal 3 loads its Wikipedia page.
		assertEquals("https://en.wikipedia.org/wiki/Cattle", shadowOf(web).getLastLoadedUrl());
		// The title follows the web view's progress: below 100 it shows the loading text, and at
		// 100 the app name.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
		assertEquals("Loading…", a.getTitle().toString());
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals("Animal Voices", a.getTitle().toString());
	}
}
