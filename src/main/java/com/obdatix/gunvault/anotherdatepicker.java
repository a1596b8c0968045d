package com.obdatix.gunvault;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Date field used as a custom view: a label filling the base panel shows the chosen date (empty when none).
 * Tapping it opens a date picker dialog; OK sets the date, Cancel keeps the old one, and either raises
 * <eventname>_closed(cancelled, ticks) on the module that loaded the layout.
 */
public class anotherdatepicker extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * The picker whose dialog is open. The dialog is modal, so there is at most one; the forms close it
     * through lastshottext whichever picker it belongs to.
     */
    private static anotherdatepicker _openpicker;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.obdatix.gunvault.anotherdatepicker");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "com.obdatix.gunvault.anotherdatepicker", ba);
                return;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }
            
    

    public com.obdatix.gunvault.main _main = null;
public anywheresoftware.b4a.keywords.Common __c = null;
// the BA of the module that loaded the layout; the closed event is raised there
public BA _mcallbackba = null;
public Object _mcallback = null;
public String _meventname = "";
public anywheresoftware.b4a.objects.PanelWrapper _mbase = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
public long _date = 0L;
public android.app.DatePickerDialog _dialog = null;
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
_mcallback = new Object();
_meventname = "";
_mbase = new anywheresoftware.b4a.objects.PanelWrapper();
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_date = 0L;
_dialog = null;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
_mcallbackba = _ba;
_mcallback = _callback;
_meventname = _eventname;
return "";
}
public String  _designercreateview(Object _base) throws Exception{
_mbase = (anywheresoftware.b4a.objects.PanelWrapper) _base;
// the label's events come to this instance (lbl_click)
_lbl.Initialize(ba,"lbl");
_lbl.getObject().setGravity(android.view.Gravity.CENTER_VERTICAL);
_lbl.getObject().setPadding(anywheresoftware.b4a.keywords.Common.DipToCurrent(6),0,0,0);
_lbl.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(200,255,255,255));
_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lbl.setText("");
// the label follows the base when the designer script resizes it
((android.view.ViewGroup) _mbase.getObject()).addView(_lbl.getObject(),new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT));
return "";
}
public String  _lbl_click() throws Exception{
if (_isvisible()) return "";
java.util.Calendar _c = java.util.Calendar.getInstance();
// an empty field starts the picker at today
if (_getlabeltext().equals("") == false) _c.setTimeInMillis(_date);
android.app.DatePickerDialog _d = new android.app.DatePickerDialog(_mbase.getObject().getContext(),(_view, _year, _month, _day) -> {
// OK on the open dialog
if (_dialog == null || _dialog.getDatePicker() != _view) return;
java.util.Calendar _picked = java.util.Calendar.getInstance();
_picked.clear();
_picked.set(_year,_month,_day);
try {
_setdate(_picked.getTimeInMillis(),anywheresoftware.b4a.keywords.Common.True);
_close(anywheresoftware.b4a.keywords.Common.False);
} catch (Exception e) {
throw new RuntimeException(e);
}
},_c.get(java.util.Calendar.YEAR),_c.get(java.util.Calendar.MONTH),_c.get(java.util.Calendar.DAY_OF_MONTH));
// Cancel, Back and a tap outside all cancel the dialog
_d.setOnCancelListener(_di -> {
if (_di != _dialog) return;
try {
_close(anywheresoftware.b4a.keywords.Common.True);
} catch (Exception e) {
throw new RuntimeException(e);
}
});
_dialog = _d;
_openpicker = this;
_d.show();
return "";
}
/**
 * Closes the open dialog and raises the closed event with the date now held.
 */
public String  _close(boolean _cancelled) throws Exception{
android.app.DatePickerDialog _d = _dialog;
_dialog = null;
if (_openpicker == this) _openpicker = null;
if (_d != null) _d.dismiss();
_mcallbackba.raiseEvent(this,_meventname + "_closed",_cancelled,_date);
return "";
}
public String  _btncancel_click() throws Exception{
if (_dialog != null) {
_close(anywheresoftware.b4a.keywords.Common.True);
} else if (_openpicker != null && _openpicker != this) {
_openpicker._btncancel_click();
}
return "";
}
public boolean  _isvisible() throws Exception{
return _dialog != null;
}
public long  _getdate() throws Exception{
return _date;
}
public String  _setdate(long _ticks,boolean _updatelabel) throws Exception{
_date = _ticks;
if (_updatelabel) _lbl.setText(anywheresoftware.b4a.keywords.Common.DateTime.Date(_ticks));
return "";
}
public String  _cleardate() throws Exception{
_date = 0L;
_lbl.setText("");
return "";
}
public String  _getlabeltext() throws Exception{
return _lbl.getText();
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
ba.sharedProcessBA.sender = sender;
return BA.SubDelegator.SubNotFound;
}
}
