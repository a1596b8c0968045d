/*
 * Shows an image from the assets folder over an activity and then removes it, either by darkening
 * a black overlay until it is opaque or by sliding the image off one edge. _initialize sizes two
 * full-screen panels to the activity, loads the scaled bitmap into the lower panel and starts a
 * timer. _t1_tick hands over to t2, and _t2_tick either steps the overlay's alpha or runs
 * _slide_off before removing both panels. The timers, the panels, _alpha and _afade are the state
 * these methods share, so _initialize must run before any tick.
 */
package com.obdatix.gunvault;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class splashfade extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds the BA for this instance only once. The sub method table is static, so the first
     * instance loads it and later instances reuse it. In shell mode CREATE is raised and
     * class_globals is skipped.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.obdatix.gunvault.splashfade");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "com.obdatix.gunvault.splashfade", ba);
                return;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }
            
    

    public com.obdatix.gunvault.main _main = null;
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Activity width and height are captured in _initialize and are the bounds that _slide_off moves
 * the panels past.
 */
public int _w = 0;
public int _h = 0;
public String _direction = "";
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _bitimage = null;
public Object _mmodule = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl2 = null;
public anywheresoftware.b4a.objects.Timer _t1 = null;
public anywheresoftware.b4a.objects.Timer _t2 = null;
/**
 * Opacity of the black overlay on pnl2, from 0 to 255, raised by 10 on each t2 tick.
 */
public int _alpha = 0;
// true: fade the splash to black; false: slide it off the screen
public boolean _afade = false;
public b4a.example.dateutils _dateutils = null;
public com.obdatix.gunvault.guncase _guncase = null;
public com.obdatix.gunvault.restart _restart = null;
public com.obdatix.gunvault.bigpicturething _bigpicturething = null;
public com.obdatix.gunvault.addgun _addgun = null;
public com.obdatix.gunvault.editgun _editgun = null;
public com.obdatix.gunvault.rssfeed _rssfeed = null;
public com.obdatix.gunvault.search _search = null;
public com.obdatix.gunvault.passwordprotection _passwordprotection = null;
public com.obdatix.gunvault.setpassword _setpassword = null;
public com.obdatix.gunvault.lockscreen _lockscreen = null;
public com.obdatix.gunvault.statemanager _statemanager = null;
public com.obdatix.gunvault.splash _splash = null;
public com.obdatix.gunvault.splashservice _splashservice = null;
public com.obdatix.gunvault.addgunresume _addgunresume = null;
public com.obdatix.gunvault.dirtyservice _dirtyservice = null;
public String  _class_globals() throws Exception{
_w = 0;
_h = 0;
_direction = "";
_bitimage = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_mmodule = new Object();
_pnl1 = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl2 = new anywheresoftware.b4a.objects.PanelWrapper();
_t1 = new anywheresoftware.b4a.objects.Timer();
_t2 = new anywheresoftware.b4a.objects.Timer();
_alpha = 0;
_afade = false;
// pnl1 carries the image and pnl2 the overlay that is drawn above it.
_pnl1.Initialize(ba,"pnl1");
_pnl2.Initialize(ba,"pnl2");
return "";
}
/**
 * _timer1 is t1's interval, the wait before the fade starts, and _timer2 is the interval of each
 * fade step. Only the first letter of _slideoff counts, in either case, so "right" gives "R". Any
 * other first letter leaves _direction empty, and the splash is then removed without sliding.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _activitymodule,Object _module,String _imgfilename,int _gravity,int _timer1,int _timer2,String _slideoff) throws Exception{
innerInitialize(_ba);
_w = _activitymodule.getWidth();
_h = _activitymodule.getHeight();
_t1.Initialize(ba,"t1",_timer1);
_t2.Initialize(ba,"t2",_timer2);
// a slide-off direction disables the alpha fade
if ((_slideoff).equals("") == false) { 
if ((_slideoff.substring(0,1)).toUpperCase().equals("L")) { 
_direction = "L";};
if ((_slideoff.substring(0,1)).toUpperCase().equals("U")) { 
_direction = "U";};
if ((_slideoff.substring(0,1)).toUpperCase().equals("D")) { 
_direction = "D";};
if ((_slideoff.substring(0,1)).toUpperCase().equals("R")) { 
_direction = "R";};
if ((_slideoff.length())<1) { 
_direction = "L";};
// Forcing _timer2 to 0 makes the check below choose the slide path.
_timer2 = 0;
 };
if (_timer2<1) { 
// Without a fade, t2 runs alone at t1's interval, so the splash stays for _timer1 milliseconds
// before it leaves.
_t2.setInterval(_timer1);
_afade = anywheresoftware.b4a.keywords.Common.False;
 }else {
_afade = anywheresoftware.b4a.keywords.Common.True;
 };
// The setup below runs only when neither timer is enabled.
if (_t1.getEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
if (_t2.getEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
_mmodule = _module;
_activitymodule.AddView(_pnl1.getObject(),0,0,_activitymodule.getWidth(),_activitymodule.getHeight());
_activitymodule.AddView(_pnl2.getObject(),0,0,_activitymodule.getWidth(),_activitymodule.getHeight());
// The overlay starts fully transparent so the image shows through.
_pnl2.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(0,0,0,0));
// Decodes the bitmap sampled down to about the panel size, which keeps a large asset from loading
// at full resolution.
_bitimage.Initialize(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_imgfilename,_pnl1.getWidth(),_pnl1.getHeight()).getObject());
_bitimage.setGravity(_gravity);
_pnl1.setBackground((android.graphics.drawable.Drawable)(_bitimage.getObject()));
// Raises pnl1 above the activity's other views and then pnl2 above pnl1, so the overlay covers the
// image.
_pnl1.BringToFront();
_pnl2.BringToFront();
if (_afade==anywheresoftware.b4a.keywords.Common.True) { 
_t1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else {
_t2.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
_alpha = 0;
 };
 };
return "";
}
/**
 * This runs synchronously inside t2_tick, and DoEvents lets the screen redraw between steps. It
 * expects _direction to hold at least one character.
 */
public String  _slide_off() throws Exception{
_direction = _direction.toUpperCase();
_direction = _direction.substring(0,1);
// move both panels off screen in 50 pixel steps
switch (BA.switchObjectToInt(_direction,"L","U","D","R")) {
case 0: {
// Stops once the left edge is at or past -_w. With _w = 480 that takes ten steps and ends at -500.
while (_pnl1.getLeft()>_w-(_w*2)) {
_pnl1.setLeft(_pnl1.getLeft()-50);
_pnl2.setLeft(_pnl2.getLeft()-50);
anywheresoftware.b4a.keywords.Common.DoEvents();
 }
;
 break; }
case 1: {
while (_pnl1.getTop()>_h-(_h*2)) {
_pnl1.setTop(_pnl1.getTop()-50);
_pnl2.setTop(_pnl2.getTop()-50);
anywheresoftware.b4a.keywords.Common.DoEvents();
 }
;
 break; }
case 2: {
// Down and right stop once the edge reaches _h or _w, just beyond the far side.
while (_pnl1.getTop()<_h) {
_pnl1.setTop(_pnl1.getTop()+50);
_pnl2.setTop(_pnl2.getTop()+50);
anywheresoftware.b4a.keywords.Common.DoEvents();
 }
;
 break; }
case 3: {
while (_pnl1.getLeft()<_w) {
_pnl1.setLeft(_pnl1.getLeft()+50);
_pnl2.setLeft(_pnl2.getLeft()+50);
anywheresoftware.b4a.keywords.Common.DoEvents();
 }
;
 break; }
}
;
return "";
}
public String  _t1_tick() throws Exception{
// Fires once after the first delay, then starts the fade steps.
_t1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_t2.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public String  _t2_tick() throws Exception{
if (_afade==anywheresoftware.b4a.keywords.Common.True) { 
// At 10 per step the 26th tick reaches 260, which is clamped to 255, so the fade ends after 26
// ticks.
_alpha = _alpha+10;
_pnl2.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(_alpha,0,0,0));
if (_alpha>=255) { 
_alpha = 255;
_t2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_pnl1.RemoveView();
_pnl2.RemoveView();
 };
 }else {
// The slide path stops t2 on its first tick, so the splash leaves in one pass.
_t2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if ((_direction).equals("") == false) { 
_slide_off();};
_pnl1.RemoveView();
_pnl2.RemoveView();
 };
return "";
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
ba.sharedProcessBA.sender = sender;
return BA.SubDelegator.SubNotFound;
}
}
