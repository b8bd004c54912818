// Stand-in for kotlin-reflect's DeserializedPackageMemberScope (obfuscated internal; kotlin-reflect is not on the class path).
package V7;

import Q7.n_2;

public class q_2 implements n_2 {
}
