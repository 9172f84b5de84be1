/*
 * Shows one photo as a two-layer picture that wobbles, on a full-screen SurfaceView. onCreate
 * loads the bitmap, either from the path in the "pp" extra or, when the "tut" extra is not "true",
 * from image.jpg in a 3DCam folder on external storage. It then installs the surface view, its
 * callback and a touch listener. Once the surface exists, a Runnable that reposts itself calls
 * updateGame about every 33 ms; each call moves the offset xa back and forth and redraws through
 * tryDrawing and drawMyStuff. drawMyStuff stores the canvas size and layout in cw, ch and
 * kwkleinerkh, which toucher reads to turn a lifted finger into an intensity change, an effect
 * change or closing. Pausing, stopping or losing the surface sets gamestop, removes the pending
 * frame and finishes the activity.
 */
package dennis.glowiszyn.dreid.picture.without.glasses;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;

import java.io.File;

/**
 * The activity is its own SurfaceHolder callback, so the holder it is handed is kept in holder for
 * the redraw loop.
 */
public class GameView extends Activity implements SurfaceHolder.Callback
{
	/**
	 * Makes each frame's two scaled copies of the photo through getResizedBitmap in drawMyStuff.
	 */
	EditBitmap editBitmap;
	/**
	 * Set by surfaceCreated and surfaceChanged before they draw; updateGame draws through this
	 * field.
	 */
	SurfaceHolder holder; 
	/**
	 * Decoded source photo, loaded once in onCreate and rescaled anew for every frame.
	 */
	Bitmap myBitmap;
	/**
	 * Per-frame copy stretched by xa, drawn first, nearly opaque and shifted.
	 */
	Bitmap myBitmapa;
	/**
	 * Per-frame copy fitted to the canvas, drawn on top at the origin with half alpha so the two
	 * copies blend.
	 */
	Bitmap myBitmapb;
   // The surface view 
	SurfaceView view;
	/**
	 * Set only when tut is false: image.jpg inside the 3DCam folder.
	 */
	File sdDir;
   /**
    * Built while the activity is constructed on the main thread, so it posts to that thread's
    * looper; every frame after the first runs there.
    */
   private Handler handler = new Handler();
   // Delay is in milliseconds (33ms)
   private long delay = 33;
   /**
    * Used only as a Runnable: start runs its body once on a new thread, and each later frame is
    * that body reposted through handler.
    */
   private Thread threada;
   /**
    * Nanosecond timestamp taken at the start of each frame.
    */
   private long beforeTime;
   /**
    * The 33 ms budget minus the frame's own time in ms; a frame that takes 13 ms leaves 20 ms
    * before the next is due.
    */
   private long sleepTime;
   /**
    * Last touch position in view pixels, written on every touch event but acted on by toucher only
    * when the finger lifts.
    */
   int x;
   int y;
   /**
    * Boolean.parseBoolean gives true only for "true" in any letter case, so a missing extra
    * selects the 3DCam file.
    */
   Boolean tut;
   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      
      // Turn off the title bar
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      // This layout shows only until the SurfaceView below becomes the content view.
      setContentView(R.layout.activity_main);
      Intent intenter = getIntent();
      // Path of the image to show; it is read only in tut mode.
      String dir = intenter.getStringExtra("pp");
      tut = Boolean.parseBoolean(intenter.getStringExtra("tut"));
      
      myBitmap = null;      
      myBitmapa = null;
      myBitmapb = null;

   // Tut mode shows whatever image file the caller named.
   if(tut)
   {
	   ok = true;
	   File dif = new File(dir);
  myBitmap = BitmapFactory.decodeFile(dif.getAbsolutePath());
	    
   }
   if(!tut)
   {
	   ok = true;
   // The folder sits on primary external storage; mkdirs creates it when absent and leaves an
   // existing one alone.
   File root = new File(Environment.getExternalStorageDirectory()+File.separator+"3DCam"+File.separator);
   root.mkdirs();
   sdDir = new File(root, "image.jpg");
   myBitmap = BitmapFactory.decodeFile(sdDir.getAbsolutePath());
   
   // finish only asks for the activity to close, so the rest of onCreate still runs after it.
   if(!sdDir.exists()){
   finish();
   }
   
   // A file that exists but cannot be decoded also ends the activity.
   if(myBitmap ==null)
   {
	   finish();
   }
    }
// Wenn kein einziges Bild gefunden wurde:
   if(!ok)
   {
	   finish();
   }
   
   editBitmap = new EditBitmap();
      // Create the SurfaceView
	  view = new SurfaceView(this);
	  // Set our main view to the surface view
	  setContentView(view);

	  // Make this class the callback object for the surface view
	  view.getHolder().addCallback(this);
      // Every touch event updates x and y, but only ACTION_UP calls toucher, so one tap changes a
      // setting once; returning true keeps the gesture's later events coming here.
      view.setOnTouchListener(new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent ev) 
		{
			    x = (int)ev.getX();
			    y = (int)ev.getY();
					switch (ev.getAction()) 
					{  
					case MotionEvent.ACTION_UP:  
					
					    {
					    	toucher();
					    	break;  
					    }
					}
					return true;
		}
        
   });
   }
    // Moves the animation offset back and forth and redraws
   boolean gamestop = false;
   boolean isRemove = false;
   int xa=0;
   int xb=0;
   /**
    * Moves xa one step per frame, then draws. Going forward it climbs to intensive + 20, and going
    * back it falls to -intensive, each limit at least 1 in size. With intensive 0, xa rises to 20,
    * then falls to -1, then rises again; with intensive 10 it swings between 30 and -10.
    */
   public void updateGame() 
   {
   
      if(forword==true)
      {
    	  
    	  int ka = intensive + 20;
    	  // ka goes negative only when intensive is below -20, which toucher allows down to -30;
    	  // clamping keeps a positive turning point.
    	  if(ka<0)
    	  {
    		  ka =1;
    	  }
    	 if(xa<ka)
         {
        	 xa++;
         }
       else
       {
      	 // On the turning frame only the direction flips; xa moves again on the next call.
      	 forword = false;
       }
      }
      else
      {  
    	  int ki = intensive + 0;
    	  // Zero or negative intensity still leaves a swing down to -1, so the motion keeps going.
    	  if(ki <=0)
    	  {
    		  ki =1;
    	  }
    	  if(xa>-ki)
      	 {
      		 xa--;
      	 }
      	else
      	{
      		forword = true;
      	}
      }     
   	  // Drawing after every step makes the animation rate equal to the loop rate.
   	  tryDrawing(holder);
   }
   int zahler =0;
   /**
    * Picks one of six offset and scale variants in drawMyStuff; toucher cycles it from 1 to 6.
    */
   int effect = 1;
   /**
    * Widens the swing of xa; toucher changes it in steps of 5 or 10, with a floor of 0 in one
    * layout and -30 in the other.
    */
   int intensive = 0;
   /**
    * lockCanvas returns null while no surface is available, and that frame is skipped; a locked
    * canvas has to be unlocked and posted before it appears.
    */
   private void tryDrawing(SurfaceHolder holder)
   {
      // Lock the canvas ready to draw
      Canvas canvas = holder.lockCanvas(); 
      // Make sure the surface has been created
      if(canvas != null)
      {
    	  drawMyStuff(canvas);
         // Now draw
         holder.unlockCanvasAndPost(canvas); 
      }
   }
   /**
    * Canvas size from the latest frame, which toucher uses to place its zones; both stay 0 until
    * the first frame is drawn.
    */
   int cw =0;
   int ch =0;
   /**
    * True when the photo is fitted to the canvas height, leaving the band on the right; false when
    * it is fitted to the width, leaving the band at the bottom.
    */
   boolean kwkleinerkh = false;
   /**
    * Direction of xa in updateGame: true counts up, false counts down.
    */
   boolean forword = true;
   boolean ok = false;
   /**
    * Repaints the whole frame: white background, the stretched and shifted copy, the fitted copy
    * at half alpha over it, a black band over the unused part of the canvas, and three white
    * labels on that band.
    */
   private void drawMyStuff(final Canvas canvas)
   {
	   // Stored for toucher, which runs on touch and has no canvas of its own.
	   cw = canvas.getWidth();
	   ch = canvas.getHeight();
	   if(!ok)
	   {
		   finish();
	   }
    try{
    	//Hintergrund mit weiß
       canvas.drawRGB(255, 255, 255);
   
       
       //neues Paint-Objekt
       Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
       // FILTER_BITMAP_FLAG smooths the scaled copies; drawBitmap uses only the paint's alpha,
       // while the color matters for the band and the text.
       paint.setColor(Color.WHITE);
     
                  // The ratio is computed in double, so a bitmap smaller than the canvas keeps its
                  // shape: 4000x3000 on a 1080x1920 canvas gives kw = 3.7 and kh = 1.56. Any
                  // exception in this block, including from a null bitmap, is only logged, and the
                  // canvas is still posted as drawn so far.
                  double kw = (double) myBitmap.getWidth() / canvas.getWidth();
               	  double kh = (double) myBitmap.getHeight() /canvas.getHeight(); 
  
      
       
                   // Effect 1. With a 4000x3000 photo on 1080x1920 and xa 20, kw wins, so the
                   // stretched copy is 1100x810 and the fitted one 1080x810.
                   if(effect==1)
               	    {
               	 	// A 3000x4000 photo on a 1920x1080 canvas makes kh about 3.7 and the larger
               	 	// ratio, so the fitted copy is 810x1080 and, with xa 20, the stretched one
               	 	// 830x1100.
               	 	if(kw>kh)
               	 	{
               	 		 //Schiebet
               	 		myBitmapa = editBitmap.getResizedBitmap(myBitmap,canvas.getWidth()+xa, (int)(myBitmap.getHeight()/kw));
               	 		myBitmapb = editBitmap.getResizedBitmap(myBitmap,canvas.getWidth(), (int)(myBitmap.getHeight()/kw));
               	 	}
               	 	else
               	 	{
               	 		 
               	 		//Grupplieren
               	 		myBitmapa = editBitmap.getResizedBitmap(myBitmap,(int)(myBitmap.getWidth()/kh)+xa,canvas.getHeight()+xa);
                          myBitmapb = editBitmap.getResizedBitmap(myBitmap,(int)(myBitmap.getWidth()/kh),canvas.getHeight());
               	 	}
              
                   // Alpha 250 draws the stretched copy almost opaque; the fitted copy at 128 then
                   // lets about half of it through, so the picture looks doubled wherever they
                   // differ.
                   paint.setARGB(250, 0, 0, 0);
                   // Java integer division truncates toward zero: xa 21 gives an offset of -10,
                   // and xa -1 gives 0.
                   canvas.drawBitmap(myBitmapa, -xa/2, -xa/2, paint);
            
                   paint.setARGB(128, 0, 0, 0);
                   canvas.drawBitmap(myBitmapb, 0,0, paint);
                   paint.setColor(Color.BLACK);  
               	if(kw>kh)
               	{   
               		kwkleinerkh=false;
                   // The band starts where the fitted copy ends, at 810 in the example, and hides
                   // the stretched copy's overhang below it.
                   canvas.drawRect(0, myBitmapb.getHeight(), canvas.getWidth(), canvas.getHeight(), paint); 
                   paint.setARGB(255, 255, 255, 255);
    			   paint.setTextSize(25);
                   // The labels sit on the bottom band at left, right and centre, matching
                   // toucher's thirds for this layout; this effect puts the side labels 20 px from
                   // the bottom, while the other effects use 40.
                   canvas.drawText("Intensit\u00e4t ++", 10, canvas.getHeight()-20, paint);
                   canvas.drawText("Intensit\u00e4t --", canvas.getWidth()-100, canvas.getHeight()-20, paint);
                   canvas.drawText("Next Effect (1)", canvas.getWidth()/2,canvas.getHeight()-40, paint);
               	}
               	else
               	{
               	    kwkleinerkh=true;

                 	// The band starts right of the fitted copy, and the labels sit near the right
                 	// edge over toucher's rightmost 200 px.
                 	canvas.drawRect(myBitmapb.getWidth(), 0, canvas.getWidth(), canvas.getHeight(), paint); 
                        paint.setARGB(255, 255, 255, 255);
         			   paint.setTextSize(25);
                        canvas.drawText("Intensit\u00e4t ++", canvas.getWidth() - 150, 50, paint);
                        canvas.drawText("Intensit\u00e4t --", canvas.getWidth() - 150, canvas.getHeight() - 50, paint);
                        canvas.drawText("Next Effect (1)", canvas.getWidth() - 160, canvas.getHeight() / 2, paint);
               	}
               	   }
               	//Effect II
               	
               	   if(effect==2)
               	    {
               	 	// Effect 2 uses the sizes of effect 1 but lifts the stretched copy by the full
               	 	// xa instead of half, landing at (-10, -20) for xa 20.
               	 	if(kw>kh)
               	 	{
               	 		//Schiebet
               	 		myBitmapa = editBitmap.getResizedBitmap(myBitmap,canvas.getWidth()+xa, (int)(myBitmap.getHeight()/kw));
               	 		myBitmapb = editBitmap.getResizedBitmap(myBitmap,canvas.getWidth(), (int)(myBitmap.getHeight()/kw));
               	 	}
               	 	else
               	 	{
               	 	//Grupplieren
               	 	myBitmapa = editBitmap.getResizedBitmap(myBitmap,(int)(myBitmap.getWidth()/kh)+xa,canvas.getHeight()+xa);
                    myBitmapb = editBitmap.getResizedBitmap(myBitmap,(int)(myBitmap.getWidth()/kh),canvas.getHeight());
               	 	}
               	
                   paint.setARGB(250, 0, 0, 0);
                   canvas.drawBitmap(myBitmapa, -xa/2, -xa, paint);
            
                   paint.setARGB(128, 0, 0, 0);
                   canvas.drawBitmap(myBitmapb, 0,0, paint);
                   paint.setColor(Color.BLACK);  
               	if(kw>kh)
               	{    
               		kwkleinerkh=false;
                   canvas.drawRect(0, myBitmapb.getHeight(), canvas.getWidth(), canvas.getHeight(), paint); 
                   paint.setARGB(255, 255, 255, 255);
    			   paint.setTextSize(25);
                   canvas.drawText("Intensit\u00e4t ++", 10, canvas.getHeight()-40, paint);
                   canvas.drawText("Intensit\u00e4t --", canvas.getWidth()-100, canvas.getHeight()-40, paint);
                   canvas.drawText("Next Effect (2)", canvas.getWidth()/2,canvas.getHeight()-40, paint);
               	}
               	else
               	{  
               		kwkleinerkh=true;
              	    canvas.drawRect(myBitmapb.getWidth(), 0, canvas.getWidth(), canvas.getHeight(), paint); 
                    paint.setARGB(255, 255, 255, 255);
     			   paint.setTextSize(25);
                    canvas.drawText("Intensit\u00e4t ++", canvas.getWidth() - 150, 50, paint);
                    canvas.drawText("Intensit\u00e4t --", canvas.getWidth() - 150, canvas.getHeight() - 50, paint);
                    canvas.drawText("Next Effect (2)", canvas.getWidth() - 160, canvas.getHeight() / 2, paint);
               	}
               	   }
               	   //Effect III
               	
               	if(effect==3)
           	    {
           	 	// Effect 3 stretches by xa/2 only; in the wide layout the moving copy also gets
           	 	// half the fitted height, 405 rather than 810 in the example, so it covers just
           	 	// the upper part.
           	 	if(kw>kh)
           	 	{
           	 		//Schiebet
           	 		myBitmapa = editBitmap.getResizedBitmap(myBitmap,canvas.getWidth()+xa/2, (int)(myBitmap.getHeight()/kw/2));
           	 		myBitmapb = editBitmap.getResizedBitmap(myBitmap,canvas.getWidth(), (int)(myBitmap.getHeight()/kw));
           	 	}
           	 	else
           	 	{
           	 	//Grupplieren
           	 	myBitmapa = editBitmap.getResizedBitmap(myBitmap,(int)(myBitmap.getWidth()/kh)+xa/2,canvas.getHeight()+xa/2);
                myBitmapb = editBitmap.getResizedBitmap(myBitmap,(int)(myBitmap.getWidth()/kh),canvas.getHeight());
           	 	}
           	
               paint.setARGB(250, 0, 0, 0);
               canvas.drawBitmap(myBitmapa, -xa/2, -xa, paint);
        
               paint.setARGB(128, 0, 0, 0);
               canvas.drawBitmap(myBitmapb, 0,0, paint);
               paint.setColor(Color.BLACK);  
           	if(kw>kh)
           	{    
           		kwkleinerkh=false;
               canvas.drawRect(0, myBitmapb.getHeight(), canvas.getWidth(), canvas.getHeight(), paint); 
               paint.setARGB(255, 255, 255, 255);
			   paint.setTextSize(25);
               canvas.drawText("Intensit\u00e4t ++", 10, canvas.getHeight()-40, paint);
               canvas.drawText("Intensit\u00e4t --", canvas.getWidth()-100, canvas.getHeight()-40, paint);
               canvas.drawText("Next Effect (3)", canvas.getWidth()/2,canvas.getHeight()-40, paint);
           	}
           	else
           	{    
           		kwkleinerkh=true;
          	    canvas.drawRect(myBitmapb.getWidth(), 0, canvas.getWidth(), canvas.getHeight(), paint); 
                paint.setARGB(255, 255, 255, 255);
 			   paint.setTextSize(25);
                canvas.drawText("Intensit\u00e4t ++", canvas.getWidth() - 150, 50, paint);
                canvas.drawText("Intensit\u00e4t --", canvas.getWidth() - 150, canvas.getHeight() - 50, paint);
                canvas.drawText("Next Effect (3)", canvas.getWidth() - 160, canvas.getHeight() / 2, paint);
           	}
           	   }
           	//Effect IV
          	
         	if(effect==4)
     	    {
     	 	// Effect 4 is effect 3 with 10 px added to both sizes, so at xa 0 the moving copy is
     	 	// still larger than the fitted one.
     	 	if(kw>kh)
     	 	{
     	 		//Schiebet
     	 		myBitmapa = editBitmap.getResizedBitmap(myBitmap,canvas.getWidth()+xa/2+10, (int)(myBitmap.getHeight()/kw/2+10));
     	 		myBitmapb = editBitmap.getResizedBitmap(myBitmap,canvas.getWidth(), (int)(myBitmap.getHeight()/kw));
     	 	}
     	 	else
     	 	{
     	 	//Grupplieren
     	 	myBitmapa = editBitmap.getResizedBitmap(myBitmap,(int)(myBitmap.getWidth()/kh)+xa/2+10,canvas.getHeight()+xa/2+10);
          myBitmapb = editBitmap.getResizedBitmap(myBitmap,(int)(myBitmap.getWidth()/kh),canvas.getHeight());
     	 	}
     	
         paint.setARGB(250, 0, 0, 0);
         canvas.drawBitmap(myBitmapa, -xa/2, -xa, paint);
  
         paint.setARGB(128, 0, 0, 0);
         canvas.drawBitmap(myBitmapb, 0,0, paint);
         paint.setColor(Color.BLACK);  
     	if(kw>kh)
     	{ 
     		kwkleinerkh=false;
         canvas.drawRect(0, myBitmapb.getHeight(), canvas.getWidth(), canvas.getHeight(), paint); 
         paint.setARGB(255, 255, 255, 255);
		   paint.setTextSize(25);
         canvas.drawText("Intensit\u00e4t ++", 10, canvas.getHeight()-40, paint);
         canvas.drawText("Intensit\u00e4t --", canvas.getWidth()-100, canvas.getHeight()-40, paint);
         canvas.drawText("Next Effect (4)", canvas.getWidth()/2,canvas.getHeight()-40, paint);
     	} 
     	else
     	{ 
     		kwkleinerkh=true;
      	    canvas.drawRect(myBitmapb.getWidth(), 0, canvas.getWidth(), canvas.getHeight(), paint); 

                paint.setARGB(255, 255, 255, 255);
   			   paint.setTextSize(25);
                canvas.drawText("Intensit\u00e4t ++", canvas.getWidth() - 150, 50, paint);
                canvas.drawText("Intensit\u00e4t --", canvas.getWidth() - 150, canvas.getHeight() - 50, paint);
                canvas.drawText("Next Effect (4)", canvas.getWidth() - 160, canvas.getHeight() / 2, paint);
     	} 
     	   }
        
         	//Effect V
       	
           	if(effect==5)
       	    {
       	 	// Effect 5 scales the stretch and the wide-layout height by a fifth: for xa 20 and the
       	 	// example photo the moving copy is 1084x162.
       	 	if(kw>kh)
       	 	{
       	 		//Schiebet
       	 		myBitmapa = editBitmap.getResizedBitmap(myBitmap,canvas.getWidth()+xa/5, (int)(myBitmap.getHeight()/kw/5));
       	 		myBitmapb = editBitmap.getResizedBitmap(myBitmap,canvas.getWidth(), (int)(myBitmap.getHeight()/kw));
       	 	}
       	 	else
       	 	{
       	 	//Grupplieren
       	 	myBitmapa = editBitmap.getResizedBitmap(myBitmap,(int)(myBitmap.getWidth()/kh)+xa/5,canvas.getHeight()+xa/5);
            myBitmapb = editBitmap.getResizedBitmap(myBitmap,(int)(myBitmap.getWidth()/kh),canvas.getHeight());
       	 	}
       	
           paint.setARGB(250, 0, 0, 0);
           canvas.drawBitmap(myBitmapa, -xa/2, -xa, paint);
    
           paint.setARGB(128, 0, 0, 0);
           canvas.drawBitmap(myBitmapb, 0,0, paint);
           paint.setColor(Color.BLACK);  
       	if(kw>kh)
       	{    
       		kwkleinerkh=false;
           canvas.drawRect(0, myBitmapb.getHeight(), canvas.getWidth(), canvas.getHeight(), paint); 
           paint.setARGB(255, 255, 255, 255);
		   paint.setTextSize(25);
           canvas.drawText("Intensit\u00e4t ++", 10, canvas.getHeight()-40, paint);
           canvas.drawText("Intensit\u00e4t --", canvas.getWidth()-100, canvas.getHeight()-40, paint);
           canvas.drawText("Next Effect (5)", canvas.getWidth()/2,canvas.getHeight()-40, paint);
       	}
       	else
       	{   
       		kwkleinerkh=true;
    	    canvas.drawRect(myBitmapb.getWidth(), 0, canvas.getWidth(), canvas.getHeight(), paint); 

              paint.setARGB(255, 255, 255, 255);
 			   paint.setTextSize(25);
              canvas.drawText("Intensit\u00e4t ++", canvas.getWidth() - 150, 50, paint);
              canvas.drawText("Intensit\u00e4t --", canvas.getWidth() - 150, canvas.getHeight() - 50, paint);
              canvas.drawText("Next Effect (5)", canvas.getWidth() - 160, canvas.getHeight() / 2, paint);     	 		
       	}
       	   }
          
         //Effect VI
     	
       	if(effect==6)
   	    {
   	 	// Effect 6 sizes like effect 3 but draws at (-xa/3 + 4, -xa/2), which is (-2, -10) for xa
   	 	// 20.
   	 	if(kw>kh)
   	 	{
   	 	//Schiebet
   	 		myBitmapa = editBitmap.getResizedBitmap(myBitmap,canvas.getWidth()+xa/2, (int)(myBitmap.getHeight()/kw/2));
   	 		myBitmapb = editBitmap.getResizedBitmap(myBitmap,canvas.getWidth(), (int)(myBitmap.getHeight()/kw));
   	 	}
   	 	else
   	 	{
   	 	//Grupplieren
   	     myBitmapa = editBitmap.getResizedBitmap(myBitmap,(int)(myBitmap.getWidth()/kh)+xa/2,canvas.getHeight()+xa/2);
   	     myBitmapb = editBitmap.getResizedBitmap(myBitmap,(int)(myBitmap.getWidth()/kh),canvas.getHeight());
   	 	}
   	
       paint.setARGB(250, 0, 0, 0);
       canvas.drawBitmap(myBitmapa, -xa/3+4, -xa/2, paint);

       paint.setARGB(128, 0, 0, 0);
       canvas.drawBitmap(myBitmapb, 0,0, paint);
       paint.setColor(Color.BLACK);  
   	if(kw>kh)
   	{
   		kwkleinerkh=false;
       canvas.drawRect(0, myBitmapb.getHeight(), canvas.getWidth(), canvas.getHeight(), paint); 
       paint.setARGB(255, 255, 255, 255);
	   paint.setTextSize(25);
       canvas.drawText("Intensit\u00e4t ++", 10, canvas.getHeight()-40, paint);
       canvas.drawText("Intensit\u00e4t --", canvas.getWidth()-100, canvas.getHeight()-40, paint);
       canvas.drawText("Next Effect (6)", canvas.getWidth()/2,canvas.getHeight()-40, paint);
   	}
   	else
   	{  
   		kwkleinerkh=true;
   		
	    canvas.drawRect(myBitmapb.getWidth(), 0, canvas.getWidth(), canvas.getHeight(), paint); 

          paint.setARGB(255, 255, 255, 255);
			   paint.setTextSize(25);
          canvas.drawText("Intensit\u00e4t ++", canvas.getWidth() - 150, 50, paint);
          canvas.drawText("Intensit\u00e4t --", canvas.getWidth() - 150, canvas.getHeight() - 50, paint);
          canvas.drawText("Next Effect (6)", canvas.getWidth() - 160, canvas.getHeight() / 2, paint);
   	}
   	   }
   
    }
    catch(Exception e)
    {
 	   // A failed frame leaves only this log entry, tagged ERROR, with the exception's text.
 	   Log.e("ERROR", "Error: "+e);
    }
	
}
	/**
	 * Acts on a lifted touch using the layout and canvas size left by the last frame, so the zones
	 * follow what is on screen; the new intensity or effect shows on the next frame.
	 */
	public void toucher()
	{
		// These zones match the labels along the right edge: the rightmost 200 px, split into
		// thirds. With ch 1920, y under 640 adds 5 to intensive, y over 1280 subtracts 5 (not
		// below 0), and y from 640 to 1280 switches the effect. A touch anywhere else closes the
		// activity.
		if(kwkleinerkh)
		{
			boolean fini = true;
			// ch/3*2 is integer arithmetic: ch 1000 gives 333 * 2 = 666.
			if(x>cw-200&&y<ch/3)
			{
				intensive=intensive+5;
				fini = false;
			}
			if(x>cw-200&&y>(ch/3*2))
			{
				intensive=intensive-5;
				// The floor here is 0, while the other layout allows values down to -30.
				if(intensive<0)
				{
					intensive=0;
				}
				fini = false;
				
			}
			if(x>cw-200&&y>=ch/3&&y<=(ch/3*2))
			{
				effect++;
				// Effects run from 1 to 6, and reaching 7 wraps back to 1.
				if(effect==7)
				{
					effect=1;
				}
				fini = false;
		
			}
			if(fini)
			{
				finish();
			}
		}
		else
		{
			// In this layout only the lower half reacts, split into thirds by x. The left third
			// adds 10, the right third subtracts 10 down to -30, and the middle, with its
			// boundaries, cycles effects. Touches in the upper half close the activity.
			boolean fini = true;
			if(x<cw/3&&y>(ch/2))
			{
				intensive=intensive+10;
				fini = false;
			}
			if(x>cw/3*2&&y>(ch/2))
			{
				intensive=intensive-10;
				// At -30 both limits in updateGame clamp to 1, so the swing shrinks to -1..1.
				if(intensive<-30)
				{
					intensive=-30;
				}
				fini = false;
			}
			// The boundary pixels cw/3 and cw/3*2 belong to this middle zone, so exactly one of
			// the three checks matches in the lower half.
			if(x>=cw/3&&x<=cw/3*2&&y>(ch/2))
			{
				effect++;
				if(effect==7)
				{
					effect=1;
				}
				fini = false;
		
			}
			if(fini)
			{
				finish();
			}
		}
		
	}
	  

   @Override
   public void surfaceChanged(SurfaceHolder hold, int format, int width, int height)
   {
  	 // Redrawing once at the new size makes the frame fit before the next loop tick.
  	 holder = hold;
	   tryDrawing(holder);
   }
   
   @Override
   public void surfaceCreated(SurfaceHolder hold)
   {
     
	  // The holder has to be stored before the loop starts, since updateGame draws through the
	  // field.
	  holder = hold; 
	  tryDrawing(holder);
		  // Each run draws one frame and reposts itself on handler with what is left of the 33 ms
		  // budget; once gamestop is set, the chain ends after the current frame.
		  threada = new Thread()
		   {
		       @Override
		       public void run()
		       {
		               beforeTime = System.nanoTime();
		               updateGame();
		               // Advanced timing
		               sleepTime =delay-((System.nanoTime()-beforeTime)/1000000);
		               if(gamestop)
		               {
		            	   sleepTime =10000;
		               }
		               else
		               {
		            	   handler.postDelayed(this, sleepTime);
		               }
		           }
		       }
	  // start runs the first frame on a new thread; every later frame runs on the main thread
	  // through handler.
	  ;threada.start();
      
   }

   /**
    * Shares its stop steps with onPause and onStop; isRemove makes them run only once, whichever
    * callback comes first.
    */
   @Override
   public void surfaceDestroyed(SurfaceHolder holder)
   {
	   // Stop the update loop so it no longer touches the surface
	   if(!isRemove)
	   {
	   gamestop = true;
	   // removeCallbacks drops a frame already waiting in the queue, and gamestop keeps a running
	   // frame from posting another.
	   handler.removeCallbacks(threada);
       isRemove = true;
       finish();
	   }
   }
   @Override
   protected void onStop() {
       // Stopping runs the same one-time shutdown as losing the surface.
       super.onStop();
       if(!isRemove)
	   {
	   gamestop = true;
	   handler.removeCallbacks(threada);
       isRemove = true;
       finish();
	   }
   }
   @Override
   protected void onResume() {
       super.onResume();
       // gamestop is set only by the shutdown steps, so a resumed activity closes instead of
       // restarting its loop.
       if(gamestop)
    		{
    	   		finish();
    		}
   }
   @Override
   protected void onPause() {
       // Pausing also ends the activity, so leaving the screen even briefly closes the picture.
       super.onPause();
       if(!isRemove)
	   {
	   gamestop = true;
	   handler.removeCallbacks(threada);
       isRemove = true;
       finish();
	   }
   }
   
}
