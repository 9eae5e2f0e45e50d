/*
 * Holds position-aligned lookup tables for the animal entries: drawable ids, matching resource
 * path strings, a per-entry category code and raw audio ids, all in the same animal order.
 * Alongside them sit fixed string keys, market URIs for store links and a list of ad network
 * names. Instance fields are reached through one lazily created shared object from getInstance,
 * while the static fields are read directly from the class. Callers pick an entry by a single
 * index and use it across the tables, so the order must match in each one.
 */
package com.bribeto.service.kids.data;

import com.bribeto.service.kids.ui.R;

public class Constants{
	
	public final String prefViewType="0";
	public final String prefFavorite="1";
	
	/**
	 * Drawable ids, 46 entries; AutoPlay reads this with the same index it uses for its names
	 * array and for mAudioIds, so inserting or moving an entry here must be mirrored in every
	 * other table.
	 */
	public Integer[] mThumbIds={
			R.drawable.bear1, 
			R.drawable.cat1, 
			R.drawable.chicken1, 
			R.drawable.cow1, 
			R.drawable.dog1, 
			R.drawable.donkey1, 
			R.drawable.elephant1,
			R.drawable.frog1, 
			R.drawable.goat1, 
			R.drawable.lamb1, 
			R.drawable.leopard1, 
			R.drawable.lion1, 
			R.drawable.pig1, 
			R.drawable.rooster1, 
			R.drawable.tiger1, 
			R.drawable.turkey1, 
			R.drawable.wolf1,
			
			R.drawable.bee, 
			R.drawable.duck, 
			R.drawable.mosquito, 
			R.drawable.nightangle, 
			R.drawable.owl, 
			R.drawable.parrot, 
			R.drawable.peacock, 
			R.drawable.rhinoceros, 
			R.drawable.seagull, 
			R.drawable.vulture, 
			R.drawable.woodpecker, 
			R.drawable.whale1,
			
			R.drawable.horse, 
			R.drawable.alligator, 
			R.drawable.bat, 
			R.drawable.camel, 
			R.drawable.crow, 
			R.drawable.eagle, 
			R.drawable.falcon, 
			R.drawable.orangutan1, 
			R.drawable.dolphin1, 
			R.drawable.iguana, 
			R.drawable.jackal, 
			R.drawable.kingfisher, 
			R.drawable.monkey, 
			R.drawable.quail,
			R.drawable.yak, 
			R.drawable.zebra, 
			R.drawable.rabbit
			};
	
	/**
	 * Path strings for the same 46 images, in the same order as mThumbIds; the trailing comma
	 * after the last element is allowed by Java and adds no entry.
	 */
	public String[] mResourceNames={
			"res/drawable/bear1.jpg",
			"res/drawable/cat1.jpg", 
			"res/drawable/chicken1.jpg", 
			"res/drawable/cow1.jpg", 
			"res/drawable/dog1.jpg", 
			"res/drawable/donkey1.jpg", 
			"res/drawable/elephant1.jpg",
			"res/drawable/frog1.jpg", 
			"res/drawable/goat1.jpg", 
			"res/drawable/lamb1.jpg", 
			"res/drawable/leopard1.jpg", 
			"res/drawable/lion1.jpg", 
			"res/drawable/pig1.jpg", 
			"res/drawable/rooster1.jpg", 
			"res/drawable/tiger1.jpg", 
			"res/drawable/turkey1.jpg", 
			"res/drawable/wolf1.jpg",
			"res/drawable/bee.jpg", 
			"res/drawable/duck.jpg", 
			"res/drawable/mosquito.jpg", 
			"res/drawable/nightangle.jpg", 
			"res/drawable/owl.jpg", 
			"res/drawable/parrot.jpg", 
			"res/drawable/peacock.jpg", 
			"res/drawable/rhinoceros.jpg", 
			"res/drawable/seagull.jpg", 
			"res/drawable/vulture.jpg", 
			"res/drawable/woodpecker.jpg", 
			"res/drawable/whale1.jpg",
			"res/drawable/horse.jpg", 
			"res/drawable/alligator.jpg", 
			"res/drawable/bat.jpg", 
			"res/drawable/camel.jpg", 
			"res/drawable/crow.jpg", 
			"res/drawable/eagle.jpg", 
			"res/drawable/falcon.jpg", 
			"res/drawable/orangutan1.jpg", 
			"res/drawable/dolphin1.jpg", 
			"res/drawable/iguana.jpg", 
			"res/drawable/jackal.jpg", 
			"res/drawable/kingfisher.jpg", 
			"res/drawable/monkey.jpg", 
			"res/drawable/quail.jpg",
			"res/drawable/yak.jpg", 
			"res/drawable/zebra.jpg",
			"res/drawable/rabbit.jpg",
			};
			
	/**
	 * The numbers in the label comments are 1-based while array positions are 0-based, so
	 * 14:Rooster is index 13 and holds 2; every value here is 1, 2 or 3.
	 */
	public final int[] mIsAnimal={
			//Category of each entry, in the same order as mThumbIds
			
//			1:Bear	2:Cat				3:Chicken	4:Cow		5:Dog		6:Donkey	7:Elephant
			1,			1,		1,   		1,			1,			1,			1,
//			8:Frog	9:Goat				10:Lamb		11:Leopard	12:Lion		13:Pig		14:Rooster
			1,			1,		1,			1,			1,			1,			2,
//			15:Tiger	16:Turkey		17:Wolf		18:Bee		19:Duck		20:Mosquito	21:Nightengle
			1,			2,			1,			2,			2,			3,			2,
//			22:Owl	23:Parrot			24:Peacock	25:Rhino	26:Seagulls	27:Vulture	28:Woodpecker	
			2,			2,			2,			1,			2,			2,			2,
//			29:Whale	30:Horse		31:Alligator	32:Bat			33:Camel	34:Crow		35:Eagle	
			1,			1,			1,				2,				1,			2,			2,
// 		36:Falcon	37:Orangutan	38:Dolphin		39:Iguana	40:Jackal	41:Kingfisher	
		 	2,			1,				1,				3,			1,			2,
// 		42:Monkey	43:Quail			44:Yak		45:Zebra	46:Rabbit 
			1,			2,				1,			1,			1
			};
	
	/**
	 * Raw audio ids aligned with mThumbIds; AutoPlay passes mAudioIds[i] to MediaPlayer.create for
	 * the entry whose image mThumbIds[i] is on screen.
	 */
	public Integer[] mAudioIds={
			R.raw.bear1, 
			R.raw.cat1, 
			R.raw.chicken1, 
			R.raw.cow1,
			R.raw.dog1, 
			R.raw.donkey1, 
			R.raw.elephant1, 
			R.raw.frog1,
			R.raw.goat1, 
			R.raw.lamb1, 
			R.raw.leopard1, 
			R.raw.lion1, 
			R.raw.pig1, 
			R.raw.rooster1, 
			R.raw.tiger1, 
			R.raw.turkey1, 
			R.raw.wolf1, 
			
			R.raw.bee, 
			R.raw.duck, 
			R.raw.mosquito,
			R.raw.nightingale, 
			R.raw.owl, 
			R.raw.parrot,			
			R.raw.peacock, 
			R.raw.rhinoceros, 
			R.raw.seagulls, 
			R.raw.vulture,
			R.raw.woodpecker, 			
			R.raw.whale1, 
			
			R.raw.horse, 
			R.raw.alligator, 
			R.raw.bat,
			R.raw.camel, 
			R.raw.crow, 
			R.raw.eagle, 
			R.raw.falcon, 
			R.raw.orangutan1, 
			R.raw.dolphin1,
			R.raw.iguana, 
			R.raw.jackal, 
			R.raw.kingfisher, 
			R.raw.monkey, 
			R.raw.quail, 
			R.raw.yak, 
			R.raw.zebra,
			R.raw.rabbit
			};		
	
	/**
	 * Fixed string keys; as final instance fields they are read through getInstance() rather than
	 * through the class.
	 */
	public final String mNames="mNames";
	public final String mSounds="mSounds";	
	public final String mImg="mImages";
	public final String callFrom="callFrom";
	public final String mIsSplash="mIsSplash";
	public final String mSplash="mSplash";
	public final String mResourceId="mResourceId";
	
	/**
	 * Shared instance, null until the first getInstance call.
	 */
	static Constants mConstants=null;
	
	/**
	 * Creates the object on the first call and returns that same object on every later call, so
	 * all callers share the arrays above and any element change made by one caller is seen by the
	 * rest.
	 */
	public static Constants getInstance(){
		if(mConstants==null){
			mConstants=new Constants();			
		}
		return mConstants;
	}
	public static int adsPriorityIndex=0;
	public static final String bribetoMoreApp="market://search?q=pub:Example Studio";
	public static String kidsABCMarket="market://details?id=com.cs.kidsabc.ui";
	public final String kidsMarket="market://details?id=com.bribeto.service.kids.ui";
	public final String kidsPackage="com.bribeto.service.kids.ui";
	public final String[] adsPriorityString={"Amazon","Smaato","VServ","AdMob"};
}
