/*
 * Stand-in for the Kotlin runtime internal that renders a lambda as text (renderLambdaToString):
 * its function type, one Object per parameter, e.g. "(Object, Object) -> Object".
 */
package u4;

public final class n_2 {

    private n_2() {
    }

    public static String d(f_2 lambda) {
        StringBuilder text = new StringBuilder("(");
        for (int i = 0; i < lambda.c(); i++) {
            text.append(i == 0 ? "Object" : ", Object");
        }
        return text.append(") -> Object").toString();
    }
}
