/* Stand-in for ChatParamsBody of the Xiaoneng (Ntalker) chat SDK (cn.xiaoneng, not served): extra parameters of
 * a chat; the app passes none (null). */
package cn.xiaoneng.coreapi;

public class ChatParamsBody {
}
