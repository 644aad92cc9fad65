/*
 * Describes a document-protection XML node: boolean flags for what is locked, enforced or hashed,
 * clear methods that each drop one setting, and the hash, salt, spin-count and key-size values
 * together with their algorithm and password choices. New empty nodes come from
 * ProtectionFactory.create, which builds them from the schema type resolved in
 * DOCUMENT_PROTECTION_TYPE.
 */
package app.ooxml.wordtypes;

import java.math.BigInteger;

import org.apache.poi.POIXMLTypeLoader;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;

public interface DocumentProtection extends XmlObject
{
    /**
     * Resolved once when the interface is initialized, using this interface's class loader;
     * ProtectionFactory depends on it, and SectionProperties resolves its own type from the same
     * type-system name.
     */
    SchemaType DOCUMENT_PROTECTION_TYPE = (SchemaType) XmlBeans.typeSystemForClassLoader(DocumentProtection.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2").resolveHandle("ctdocprotectc611type");

    boolean isEnforced();

    void clearEnforcement();

    void clearPasswordHash();

    boolean isFormatted();

    void setAlgorithm(ProtectionAlgorithm.Enum algo);

    void clearEditing();

    boolean isEditingAllowed();

    void setPasswordType(SecurityMode.Enum pwType);

    boolean isSelectLocked();

    /**
     * Hash and salt are passed as raw byte arrays, and each has a matching clear method that
     * removes it.
     */
    void setHashValue(byte[] hash);

    void clearHashValue();

    boolean isHashed();

    void setAlgorithmId(HashAlgorithm.Enum algo);

    BigInteger getSpinCount();

    boolean isSaltSet();

    ProtectionAlgorithm.Enum getAlgorithm();

    /**
     * Spin count and key size are BigInteger, so the interface itself places no upper bound on
     * them.
     */
    void setSpinCount(BigInteger value);

    BigInteger getKeySize();

    void clearKeySize();

    void setSalt(byte[] salt);

    void clearSalt();

    void setKeySize(BigInteger size);

    PasswordRef.Enum getPasswordType();

    boolean isStructureLocked();

    byte[] getSaltValue();

    void clearStructure();

    void setEncryption(EncryptionKind.Enum base64EncodedString);

    byte[] getHashValue();

    void setPasswordKind(PasswordRef.Enum pwordKind);

    final class ProtectionFactory
    {
        public static DocumentProtection create()
        {
            // Null options leave the POI loader's defaults in place; the new node carries no
            // protection settings until its setters are called.
            return (DocumentProtection) POIXMLTypeLoader.newInstance(DOCUMENT_PROTECTION_TYPE, null);
        }
    }
}
