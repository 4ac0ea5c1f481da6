// Stand-in for Universal Image Loader's FailReason under its obfuscated name.
package d.i.a.b.m;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class b extends FailReason {
    public b(FailReason reason) {
        super(reason.getType(), reason.getCause());
    }
}
