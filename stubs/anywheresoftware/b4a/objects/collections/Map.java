// Replacement for the B4A runtime: Map, a key-value collection (the project only creates it).
package anywheresoftware.b4a.objects.collections;

public class Map {
}
