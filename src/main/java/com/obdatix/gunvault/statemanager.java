package com.obdatix.gunvault;

import anywheresoftware.b4a.BA;

/**
 * Keeps the state of an activity's views under a name: the texts of the EditTexts, the selection of the
 * Spinners, the CheckBoxes, the scroll position of the ScrollViews (found in the view tree, depth first, in
 * child order) and the dates of the activity's anotherdatepicker fields. SaveSettings writes every recorded
 * state to a file in DirInternal, so a state survives the process.
 */
public class statemanager {
public anywheresoftware.b4a.keywords.Common __c = null;
public static String _settingsfile = "";
// keys "<name>.time", "<name>.count", "<name>.<index>" (a kind letter and the value), "<name>.date.<field>"
public static java.util.Properties _states = null;
public static boolean _loaded = false;
public b4a.example.dateutils _dateutils = null;
public com.obdatix.gunvault.main _main = null;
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
public com.obdatix.gunvault.splash _splash = null;
public com.obdatix.gunvault.splashservice _splashservice = null;
public com.obdatix.gunvault.addgunresume _addgunresume = null;
public com.obdatix.gunvault.dirtyservice _dirtyservice = null;
public static String  _process_globals() throws Exception{
_settingsfile = "statemanager.properties";
_states = new java.util.Properties();
_loaded = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Reads the settings file once per process, before the first state is recorded or used.
 */
public static String  _loadsettings(BA _ba) throws Exception{
if (_loaded) return "";
_loaded = anywheresoftware.b4a.keywords.Common.True;
java.io.File _f = new java.io.File(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_settingsfile);
if (_f.exists() == false) return "";
try (java.io.InputStream _in = new java.io.FileInputStream(_f)) {
_states.load(_in);
}
return "";
}
public static String  _savestate(BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _activity,String _name) throws Exception{
_loadsettings(_ba);
_removestate(_name);
java.util.ArrayList<android.view.View> _views = _getviews(_activity);
for (int _i = 0; _i < _views.size(); _i++) {
android.view.View _v = _views.get(_i);
String _value = "";
if (_v instanceof android.widget.EditText) {
_value = "E" + ((android.widget.EditText) _v).getText().toString();
} else if (_v instanceof android.widget.Spinner) {
_value = "S" + ((android.widget.Spinner) _v).getSelectedItemPosition();
} else if (_v instanceof android.widget.CompoundButton) {
_value = "C" + ((android.widget.CompoundButton) _v).isChecked();
} else {
_value = "V" + ((android.widget.ScrollView) _v).getScrollY();
}
_states.setProperty(_name + "." + _i,_value);
}
_states.setProperty(_name + ".count",String.valueOf(_views.size()));
android.app.Activity _act = _ba.activity;
for (java.lang.reflect.Field _fld : _getdatefields(_act)) {
anotherdatepicker _dp = (anotherdatepicker) _fld.get(_act);
if (_dp == null) continue;
// an empty label means no date, whatever the picker holds
String _ticks = _dp._getlabeltext().equals("") ? "" : String.valueOf(_dp._getdate());
_states.setProperty(_name + ".date." + _fld.getName(),_ticks);
}
_states.setProperty(_name + ".time",String.valueOf(System.currentTimeMillis()));
return "";
}
public static String  _savesettings(BA _ba) throws Exception{
_loadsettings(_ba);
_writesettings(_ba);
return "";
}
/**
 * Puts the state saved under the name back. validMinutes 0 means no time limit; an older state is not
 * used. Returns whether a state was put back.
 */
public static boolean  _restorestate(BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _activity,String _name,int _validminutes) throws Exception{
_loadsettings(_ba);
String _time = _states.getProperty(_name + ".time");
if (_time == null) return anywheresoftware.b4a.keywords.Common.False;
if (_validminutes > 0 && System.currentTimeMillis() - Long.parseLong(_time) > _validminutes * 60000L) return anywheresoftware.b4a.keywords.Common.False;
java.util.ArrayList<android.view.View> _views = _getviews(_activity);
int _count = Integer.parseInt(_states.getProperty(_name + ".count","0"));
for (int _i = 0; _i < _count && _i < _views.size(); _i++) {
String _value = _states.getProperty(_name + "." + _i,"");
if (_value.length() == 0) continue;
android.view.View _v = _views.get(_i);
String _rest = _value.substring(1);
switch (_value.charAt(0)) {
case 'E': {
if (_v instanceof android.widget.EditText && !((android.widget.EditText) _v).getText().toString().equals(_rest)) ((android.widget.EditText) _v).setText(_rest);
 break; }
case 'S': {
int _pos = Integer.parseInt(_rest);
if (_v instanceof android.widget.Spinner && _pos >= 0 && _pos < ((android.widget.Spinner) _v).getCount()) ((android.widget.Spinner) _v).setSelection(_pos);
 break; }
case 'C': {
if (_v instanceof android.widget.CompoundButton) ((android.widget.CompoundButton) _v).setChecked(Boolean.parseBoolean(_rest));
 break; }
case 'V': {
if (_v instanceof android.widget.ScrollView) {
final android.widget.ScrollView _sv = (android.widget.ScrollView) _v;
final int _y = Integer.parseInt(_rest);
// after the next layout, when the scroll panel has its height
_sv.post(() -> _sv.scrollTo(0,_y));
}
 break; }
}
}
android.app.Activity _act = _ba.activity;
for (java.lang.reflect.Field _fld : _getdatefields(_act)) {
anotherdatepicker _dp = (anotherdatepicker) _fld.get(_act);
String _ticks = _states.getProperty(_name + ".date." + _fld.getName());
if (_dp == null || _ticks == null) continue;
if (_ticks.equals("")) {
_dp._cleardate();
} else {
_dp._setdate(Long.parseLong(_ticks),anywheresoftware.b4a.keywords.Common.True);
}
}
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Forgets the state saved under the name, in memory and in the settings file.
 */
public static String  _resetstate(BA _ba,String _name) throws Exception{
_loadsettings(_ba);
if (_removestate(_name)) _writesettings(_ba);
return "";
}
public static boolean  _removestate(String _name) throws Exception{
boolean _found = false;
for (String _key : new java.util.ArrayList<String>(_states.stringPropertyNames())) {
if (_key.startsWith(_name + ".")) {
_states.remove(_key);
_found = true;
}
}
return _found;
}
public static String  _writesettings(BA _ba) throws Exception{
java.io.File _f = new java.io.File(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_settingsfile);
try (java.io.OutputStream _out = new java.io.FileOutputStream(_f)) {
_states.store(_out,null);
}
return "";
}
/**
 * The EditTexts, Spinners, CompoundButtons and ScrollViews under the activity's root, depth first in child
 * order, so the same layout gives the same order.
 */
public static java.util.ArrayList<android.view.View>  _getviews(anywheresoftware.b4a.objects.ActivityWrapper _activity) throws Exception{
java.util.ArrayList<android.view.View> _views = new java.util.ArrayList<android.view.View>();
_addviews((android.view.View) _activity.getObject(),_views);
return _views;
}
public static String  _addviews(android.view.View _v,java.util.ArrayList<android.view.View> _views) throws Exception{
if (_v instanceof android.widget.EditText || _v instanceof android.widget.Spinner || _v instanceof android.widget.CompoundButton || _v instanceof android.widget.ScrollView) {
_views.add(_v);
}
if (_v instanceof android.view.ViewGroup && !(_v instanceof android.widget.AdapterView)) {
android.view.ViewGroup _vg = (android.view.ViewGroup) _v;
for (int _i = 0; _i < _vg.getChildCount(); _i++) {
_addviews(_vg.getChildAt(_i),_views);
}
}
return "";
}
/**
 * The activity's public fields of type anotherdatepicker, by name.
 */
public static java.util.ArrayList<java.lang.reflect.Field>  _getdatefields(android.app.Activity _act) throws Exception{
java.util.ArrayList<java.lang.reflect.Field> _fields = new java.util.ArrayList<java.lang.reflect.Field>();
for (java.lang.reflect.Field _fld : _act.getClass().getFields()) {
if (_fld.getType() == anotherdatepicker.class && !java.lang.reflect.Modifier.isStatic(_fld.getModifiers())) _fields.add(_fld);
}
_fields.sort((a, b) -> a.getName().compareTo(b.getName()));
return _fields;
}
}
