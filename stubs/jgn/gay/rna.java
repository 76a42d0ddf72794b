// Stand-in for an outside library that cannot be had here; Home.onCreate calls rna.a(this).
package jgn.gay;

import android.content.Context;

public class rna {
	public static void a(Context context) {
	}
}
