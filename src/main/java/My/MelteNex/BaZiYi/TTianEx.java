/*
 * Plain record of one short and five byte fields, with no behavior.
 */
package My.MelteNex.BaZiYi;

class TTianEx {
    short he;
    byte shiShen;
    byte shiShenJ;
    byte yong;
    byte wang;
    byte diShi;
};
