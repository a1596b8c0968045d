// Replacement for the B4A runtime: B4AClass, the base of class modules.
package anywheresoftware.b4a;

public interface B4AClass {
    /** Base of a class module; its BA is made by the class on initialize. */
    class ImplB4AClass implements B4AClass {
        protected BA ba;
    }
}
