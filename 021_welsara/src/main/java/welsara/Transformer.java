/*
 * Declares one transform method that maps an input object to a result, extending Function.
 */
package welsara;

interface Transformer extends Function {

   Object transform(Object input);
}
